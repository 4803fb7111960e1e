// A stand-in for the app's server and portal, which cannot be had here: it answers from data.json,
// what was sent to it, and the files here and uploaded.

import com.google.gson.Gson;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

public class StubServer {
    private static Map<String, Object> data;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Map<String, String>> records = new ArrayList<>();
    private final Map<String, Map<String, String>> messages = new LinkedHashMap<>();
    private int lastId;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        data = new Gson().fromJson(Files.readString(Path.of("stubs/data.json")), Map.class);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new StubServer()::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
        Map<String, String> form = new HashMap<>();
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + (body.startsWith("--") ? "" : body)).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length > 1) form.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        Object answer = answer(exchange, form, body);
        byte[] out = answer == null ? new byte[0] : answer instanceof byte[] ? (byte[]) answer : new Gson().toJson(answer).getBytes("UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Object answer(HttpExchange exchange, Map<String, String> form, String body) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String call = exchange.getRequestMethod() + " " + path.substring(path.lastIndexOf('/') + 1);
        List<Map<String, String>> channels = (List<Map<String, String>>) data.get("channels");
        List<Map<String, String>> userRecords = records.stream().filter(r -> Objects.equals(r.get("userId"), form.get("userId"))).toList();
        String id = form.get("id");
        switch (call) {
            case "POST getChannelList":
                return Map.of("list", channels);
            case "POST getChannelById":
                return data(channels.stream().filter(c -> c.get("id").equals(id)).findFirst().orElse(null));
            case "POST getChildChannelListByCode":
                return Map.of("children", channels.stream().filter(c -> c.get("parent").equals(form.get("code"))).toList());
            case "GET getSiteInfo":
            case "GET site.sitejson":
                return data.get("site");
            case "POST subscribe":
            case "GET openApp":
                form.put("action", call.split(" ")[1]);
                records.add(form);
                return Map.of();
            case "POST list":
                return data(userRecords);
            case "POST query":
                return data(userRecords.stream().mapToDouble(r -> (Double) ((Map<?, ?>) data.get("POST display")).get(r.get("action"))).sum());
            case "POST upload":
                Matcher file = Pattern.compile("(?s)filename=\"(.*?)\".*?\r\n\r\n(.*)\r\n--").matcher(body);
                if (!file.find()) return null;
                String name = "upload/" + uploads.size() + "-" + file.group(1);
                uploads.put(name, file.group(2).getBytes(ISO_8859_1));
                return data("https://portal.example/" + name);
            case "POST addAppMessageBorad":
                form.put("id", String.valueOf(++lastId));
                messages.put(form.get("id"), new HashMap<>());
            case "POST editAppMessageBorad":
                if (!messages.containsKey(form.get("id"))) return null;
                messages.get(form.get("id")).putAll(form);
                return data(form.get("id"));
            case "GET getAppMessageBoradContent":
                return data(messages.get(id));
            case "GET getAppMessageBoradList":
                return data(messages.values());
            case "POST getAppMessageBoradSearchList":
                return data(messages.values().stream().filter(m -> m.get("content").contains(form.get("keyword"))).toList());
            case "GET appMessageBoradStatistics":
                return data(Map.of("total", messages.size()));
        }
        if (data.containsKey(call)) return data(data.get(call));
        if (call.startsWith("POST ") && path.endsWith("deleteAppMessageBorad/" + id)) return data(messages.remove(id));
        Path file = Path.of("stubs", path);
        return !call.startsWith("GET ") ? null : uploads.containsKey(path) ? uploads.get(path) : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private static Map<String, Object> data(Object value) {
        return value == null ? null : Map.of("data", value);
    }
}
