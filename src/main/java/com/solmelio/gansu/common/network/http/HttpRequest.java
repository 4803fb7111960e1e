/*
 * Sends requests through the configured OkHttp client and turns replies into response objects.
 * call builds the URL from the resolved base plus a path, encodes the map by method, and throws on
 * any non-2xx reply. body reads that reply as text, and requestForCode streams it into a file.
 * request and requestWithParams pass the text to parse, so any network, HTTP or JSON failure gives
 * an empty response with _success false rather than an exception.
 */
package com.solmelio.gansu.common.network.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.network.download.DownloadProgress.ProgressBody.ProgressListener;
import com.solmelio.gansu.common.network.http.model.HttpMethod;
import com.solmelio.gansu.common.network.http.model.RequestParam;
import com.solmelio.gansu.common.util.Logger;

import java.io.*;
import java.util.Map;

import okhttp3.*;
import okio.BufferedSink;
import okio.Okio;

public class HttpRequest {
    private static final Gson GSON = new Gson();
    private final String url;
    private final RequestConfig config;

    public HttpRequest(String url, RequestConfig config) {
        this.url = HttpUrl.get(config.baseUrl).resolve(url).toString();
        this.config = config;
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    public <T extends CommonResponse> T request(Class<T> type, HttpMethod method, Map<String, String> map) {
        return requestWithParams(type, method, map);
    }

    public <T extends CommonResponse> T requestWithParams(Class<T> type, HttpMethod method, Map<String, String> map, RequestParam... params) {
        return parse(body("", method, map, params), type);
    }

    public String requestString(String path, HttpMethod method) {
        return body(path, method, null);
    }

    public int requestForCode(String path, HttpMethod method, RequestParam... params) throws IOException {
        // The response opens before the file, so a failed request throws before the file is
        // created or truncated.
        ProgressListener listener = (ProgressListener) find(params, "callback");
        try (Response response = call(path, method, null); BufferedSink sink = Okio.buffer(Okio.sink((File) find(params, "file")))) {
            // contentLength is -1 when the reply gives no length, and listeners receive that value
            // as is.
            long read = 0, total = response.body().contentLength();
            // Moves at most 8192 bytes per pass and emits them at once, so memory stays bounded.
            for (long n; (n = response.body().source().read(sink.getBuffer(), 8192)) != -1; sink.emit()) {
                read += n;
                if (listener != null) listener.onProgress(read, total, false);
            }
            if (listener != null) listener.onProgress(read, total, true);
        }
        return 0;
    }

    public static <T extends CommonResponse> T parse(String body, Class<T> type) {
        T result = null;
        try {
            result = GSON.fromJson(body, type);
        } catch (JsonParseException e) {
            Logger.error("HttpRequest " + e.getMessage());
        }
        // Gson gives null for a null or empty body, so both fall back to an empty object whose
        // _success stays false.
        if (result == null) return GSON.fromJson("{}", type);
        result._success = true;
        return result;
    }

    private String body(String path, HttpMethod method, Map<String, String> map, RequestParam... params) {
        try (Response response = call(path, method, map, params)) {
            return response.body().string();
        } catch (IOException e) {
            Logger.error("HttpRequest " + e.getMessage());
            return null;
        }
    }

    private Response call(String path, HttpMethod method, Map<String, String> map, RequestParam... params) throws IOException {
        HttpUrl.Builder url = HttpUrl.get(this.url + path).newBuilder();
        Request.Builder request = new Request.Builder();
        // POST and POSTFILE need a non-null map; other methods set no method, so OkHttp sends a
        // GET with the map as query parameters.
        if (method == HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            map.forEach(form::add);
            request.post(form.build());
        } else if (method == HttpMethod.POSTFILE) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            map.forEach(body::addFormDataPart);
            for (RequestParam param : params) {
                body.addFormDataPart(param.name, ((File) param.value).getName(), RequestBody.create((File) param.value, null));
            }
            request.post(body.build());
        } else if (map != null) {
            map.forEach(url::addQueryParameter);
        }
        Response response = config.client.newCall(request.url(url.build()).build()).execute();
        // Closed here because callers get only successful responses and close those themselves.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + response.request().url());
        }
        return response;
    }

    private static Object find(RequestParam[] params, String name) {
        for (RequestParam param : params) {
            // The first param with that name wins; null when none matches.
            if (param.name.equals(name)) return param.value;
        }
        return null;
    }
}
