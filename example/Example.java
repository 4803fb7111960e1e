// Calls the DAOs as an app would, against the stub on the given port, and prints the results.

import com.solmelio.gansu.common.network.http.RequestConfig;
import com.solmelio.gansu.dao.api.*;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;

import okhttp3.OkHttpClient;

public class Example {
    /** Sends every host, the portal's too, to the stub. */
    public static RequestConfig config(int port) {
        return new RequestConfig("http://127.0.0.1:" + port + "/", new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build()).build())).build());
    }

    public static void main(String[] args) throws Exception {
        RequestConfig config = config(Integer.parseInt(args[0]));
        // There is no Android Context off a device.
        MainDao main = new MainDao(null, config);
        GovBoardDao board = new GovBoardDao(null, config);
        System.out.println("site: " + main.getSiteInfo(true).getId());
        System.out.println("channels: " + main.fetchChannels(new ChannelListParams("", null)).getList());
        System.out.println("version: " + main.checkVersion(new VersionUpdateParams("version.json")).versionName);
        String dir = System.getProperty("java.io.tmpdir");
        main.downloadFiles(dir, main.getSplashAd(new RequestSplashADParam("splash.json")).images,
                (read, length, done) -> System.out.println(read + " of " + length + " bytes" + (done ? " in " + dir : "")));
        board.addBoard(new BoradEditParams(null, "Advice", "Bus stop", "Please add a bus stop."));
        System.out.println("messages: " + board.getBoardList(new BoradListParams()).data);
    }
}
