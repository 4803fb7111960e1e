/*
 * Runs MainDao and GovBoardDao under Robolectric against a fresh StubServer for each test, using
 * Example.config so that absolute portal URLs also reach the stub. The tests cover the version
 * check and splash downloads, channel lookups, site settings and points, the whole life of one
 * board message, and the board lookup lists.
 */
import com.solmelio.gansu.dao.api.*;
import com.solmelio.gansu.dao.config.SiteSettings;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.nio.file.*;
import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private MainDao main;
    private GovBoardDao board;

    @Before
    public void startStub() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress then reports.
        server = StubServer.start(0);
        var config = Example.config(server.getAddress().getPort());
        main = new MainDao(RuntimeEnvironment.getApplication(), config);
        board = new GovBoardDao(RuntimeEnvironment.getApplication(), config);
    }

    @After
    public void stopStub() {
        server.stop(0);
    }

    @Test
    public void versionAndSplashImagesDownloadOnceAndStopAtAFailure() throws Exception {
        assertEquals("1.2.0", main.checkVersion(new VersionUpdateParams("version.json")).versionName);
        // splash1.png is not JSON, so parsing falls back to a result with _success false.
        assertFalse(main.checkVersion(new VersionUpdateParams("splash1.png"))._success);

        var images = main.getSplashAd(new RequestSplashADParam("splash.json")).images;
        String dir = tmp.newFolder().getPath();
        // The first URL fails, so the call returns false and no file is left, since HttpRequest
        // opens a file only after a successful reply.
        assertFalse(main.downloadFiles(dir, List.of("https://portal.example/none.png", images.get(1)), null));
        assertEquals(0, Path.of(dir).toFile().list().length);
        long[] done = {0};
        // Adding read only on the finished callback counts each file's size once: two images of 79
        // bytes give 158.
        assertTrue(main.downloadFiles(dir, images, (read, length, finished) -> done[0] += finished ? read : 0));
        assertEquals(2 * 79, done[0]);
        // A one-byte file already at the target stays one byte, so downloadFile reports true
        // without overwriting it.
        Path first = Files.write(Path.of(dir, "splash1.png"), new byte[1]);
        assertTrue(main.downloadFile(first.toString(), images.get(0), null));
        assertEquals(1, Files.size(first));
    }

    @Test
    public void channelsComeFromTheApiOrAJsonFileWithAnId() {
        assertEquals(3, main.fetchChannels(new ChannelListParams("", null)).getList().size());
        assertEquals("home", main.fetchChannels(new ChannelListParams("channels.json", null)).getId());
        assertFalse(main.fetchChannels(new ChannelListParams("version.json", null))._success);
        assertEquals(1, main.getChildChannelList(new ChannelListParams("", "news")).getList().size());
        assertTrue(main.getChannelInfo(new ChannelInfoParams("2")).data.toString().contains("Local"));
        // No channel has id 9, so the stub answers 404 and the result fails.
        assertFalse(main.getChannelInfo(new ChannelInfoParams("9"))._success);
    }

    @Test
    public void siteConfigAndPointsByTheRules() {
        // A stale setting is planted to show that getSiteInfo(true) clears SiteSettings.values.
        SiteSettings.values.put("siteId", "old");
        assertEquals("gansu", main.getSiteInfo(true).getId());
        assertTrue(SiteSettings.values.isEmpty());
        assertEquals("gansu", main.getSiteInfo(false).getId());
        assertTrue(main.getAppConfig().data.toString().contains("news"));

        // Two records for u1, with subscribe worth 5 and openApp worth 1 by the rules, give 2
        // detail rows and 6.0 points.
        main.subscribe(new CommonParams("userId", "u1", "channelId", "2"));
        main.reportOpenApp(new OpenAppParams("u1"));
        assertEquals(2, ((List<?>) main.getIntegralDetail(new IntegralDetailParams("u1")).data).size());
        assertEquals(6.0, main.getPersonalIntegral(new PersonalIntegralParams("u1")).data);
        assertEquals("{subscribe=5.0, openApp=1.0}", main.getIntegralRule(new IntegralRuleParams()).data.toString());
    }

    @Test
    public void aMessageLivesThroughTheBoard() throws Exception {
        // These five bytes must come back as a five-byte file from the URL the upload returns.
        Path image = Files.write(tmp.newFile().toPath(), new byte[] {-1, 'P', 0, 13, 10});
        String back = tmp.getRoot() + "/back.png";
        assertTrue(main.downloadFile(back, (String) board.uploadImage(new BoradUpLoadParams(image.toFile())).data, null));
        assertEquals(5, Files.size(Path.of(back)));

        // Of the two contents, only "Add a bus stop" contains "bus stop", so the search finds one.
        String id = (String) board.addBoard(new BoradEditParams(null, "Advice", "Bus", "Add a bus stop")).data;
        board.addBoard(new BoradEditParams(null, "Question", "Schools", "When do they open?"));
        assertEquals(2, ((List<?>) board.getBoardList(new BoradListParams()).data).size());
        assertEquals(1, ((List<?>) board.searchBoard(new BoradSerchParams("bus stop")).data).size());
        // Null type and title are left out, so only the content changes.
        board.editBoard(new BoradEditParams(id, null, null, "Add two bus stops"));
        assertTrue(board.getBoardDetail(new GovDetailParams(id)).data.toString().contains("two"));
        // Two messages give a total of 2, which Gson reads back as 2.0.
        assertEquals("{total=2.0}", board.getBoardStatistics(new CommonParams()).data.toString());
        assertTrue(board.deleteBoard(new GovDetailParams(id))._success);
        assertFalse(board.getBoardDetail(new GovDetailParams(id))._success);
    }

    @Test
    public void boardLookupsAnswerTheirLists() {
        CommonParams params = new CommonParams();
        // Each lookup's data is a list printed by toString, and the four are joined with spaces.
        assertEquals("[Education, Traffic] [Governor] [Transport] [Advice, Complaint]", board.getBoardDomain(params).data + " "
                + board.getBoardLeaderList(params).data + " " + board.getBoardDeptList(params).data + " " + board.getBoardType(params).data);
    }
}
