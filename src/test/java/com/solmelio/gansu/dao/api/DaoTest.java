/*
 * Robolectric tests that drive MainDao and GovDao against a MockWebServer dispatched by an
 * AppServer. Every request is answered from documents a test puts at a path, or from the in-memory
 * board. JUnit builds a fresh instance per test, so the server, posts and ids start over each
 * time. The tests pin endpoint paths and HTTP methods, the _success flag for parsed, missing and
 * unparsable documents, and the download progress reports and request counts.
 */
package com.solmelio.gansu.dao.api;

import static org.junit.Assert.*;

import com.solmelio.gansu.common.http.core.CallFactory;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.stub.AppServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * Only the resolve base: AppServer.client rewrites scheme, host and port, so URLs built from
     * HOST reach the local server.
     */
    private static final String HOST = "https://app.example/";

    /**
     * As a rule the server starts before each test and shuts down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final AppServer appServer = new AppServer();
    private MainDao mainDao;
    private GovDao govDao;

    @Before
    public void setUp() {
        // Installed before any DAO call, so every request is answered by appServer.
        server.setDispatcher(appServer);
        CallFactory callFactory = new CallFactory(AppServer.client(server), HOST);
        // Both DAOs share one CallFactory, hence one client and one server.
        mainDao = new MainDao(RuntimeEnvironment.getApplication(), callFactory);
        govDao = new GovDao(RuntimeEnvironment.getApplication(), callFactory);
    }

    /**
     * Drains every recorded request with a zero timeout and checks the last, so it needs at least
     * one request since the previous drain, and later checks see only newer ones.
     */
    private void assertLastRequest(String method, String path) throws Exception {
        RecordedRequest request = null;
        for (RecordedRequest next; null != (next = server.takeRequest(0, TimeUnit.SECONDS)); ) request = next;
        assertEquals(method + " " + path, request.getMethod() + " " + request.getRequestUrl().encodedPath());
    }

    @Test
    public void checkVersionUpdateAndSplashAd() {
        appServer.put("/v.json", "{\"versionCode\":12}");
        // Not JSON, so the splash call is expected to fail rather than give empty data.
        appServer.put("/ad.json", "<html>");
        VersionUpdateParams version = new VersionUpdateParams();
        version.setJsonUrl(HOST + "v.json");
        // The version document has no _success key, yet its fields come through.
        assertEquals(12, mainDao.checkVersionUpdate(version).versionCode);
        RequestSplashADParam ad = new RequestSplashADParam();
        ad.setJsonUrl(HOST + "ad.json");
        assertFalse(mainDao.getSplashAd(ad)._success);
        appServer.put("/ad.json", "{\"imageUrl\":\"ad.png\"}");
        // Any parsable document is expected to count as success although it carries no flag.
        assertTrue(mainDao.getSplashAd(ad)._success);
        assertEquals("ad.png", mainDao.getSplashAd(ad).imageUrl);
        // A 404 from the dispatcher must fail the same way as unparsable text.
        ad.setJsonUrl(HOST + "missing.json");
        assertFalse(mainDao.getSplashAd(ad)._success);
    }

    @Test
    public void channelLists() {
        appServer.put("/configapi/api/config/channel/getChannelList", "{\"list\":[{\"name\":\"News\"}]}");
        // The child API answers with a "children" key; the test expects those entries in list and
        // getChildren left null.
        appServer.put("/configapi/api/config/channel/getChildChannelListByCode", "{\"children\":[{\"name\":\"Lanzhou\"}]}");
        appServer.put("/c.json", "{\"id\":\"c\"}");
        ChannelListParams params = new ChannelListParams();
        assertEquals("News", mainDao.getChannelList(params).list.get(0).name);
        ChannelListResult children = mainDao.getChildChannelList(params);
        assertEquals("Lanzhou", children.list.get(0).name);
        assertNull(children.getChildren());
        // With a jsonPath set, both calls are expected to read that file instead of the channel
        // API, and to succeed though it has no flag.
        params.setJsonPath("c.json");
        assertTrue(mainDao.getChannelList(params)._success);
        assertTrue(mainDao.getChildChannelList(params)._success);
        params.setJsonPath("missing.json");
        assertFalse(mainDao.getChannelList(params)._success);
    }

    @Test
    public void configAndSite() throws Exception {
        appServer.put("/configapi/api/config/appTpl/getClienttplData", "{\"name\":\"red\"}");
        appServer.put("/configapi/api/config/channel/getChannelById", "{\"name\":\"News\"}");
        appServer.put("/json/config/site.sitejson", "{\"id\":\"s\"}");
        appServer.put("/configapi/api/config/site/getSiteInfo", "{\"name\":\"Gansu\"}");
        assertEquals("red", mainDao.getAppConfig().name);
        assertEquals("News", mainDao.getChannelInfo(new ChannelInfoParams()).name);
        // true reads the static site file, which has no flag yet counts as success; false goes to
        // the site API.
        assertTrue(mainDao.getSiteInfo(true)._success);
        assertEquals("Gansu", mainDao.getSiteInfo(false).name);
        // Shows that getSiteInfo(false) ends with a GET on the site API path.
        assertLastRequest("GET", "/configapi/api/config/site/getSiteInfo");
    }

    @Test
    public void memberAndStatistics() throws Exception {
        appServer.put("/memberapi/api/member/subscribe", "{\"_success\":true}");
        appServer.put("/integralapi/api/integral/detail/list", "{\"list\":[{\"points\":5}]}");
        appServer.put("/integralapi/api/integral/user/query", "{\"integral\":120}");
        appServer.put("/integralapi/api/integral/rule/display", "{\"list\":[\"Read\"]}");
        appServer.put("/operationapi/api/operation/statistics/openApp", "{\"_success\":true}");
        assertTrue(mainDao.subscribe(new CommonParams())._success);
        assertEquals(5, mainDao.getIntegralDetail(new IntegralDetailParams()).list.get(0).points);
        assertEquals(120, mainDao.getPersonalIntegral(new PersonalIntegralParams()).integral);
        assertEquals("Read", mainDao.getIntegralRule(new IntegralRuleParams()).list.get(0));
        assertTrue(mainDao.openApp(new OpenAppParams())._success);
        // openApp is expected to be a GET to the statistics path.
        assertLastRequest("GET", "/operationapi/api/operation/statistics/openApp");
    }

    @Test
    public void downloads() throws Exception {
        appServer.put("/a.png", "png");
        String dir = folder.getRoot().getPath();
        ArrayList<String> reports = new ArrayList<>();
        // The trailing slash must not change what is fetched, since only /a.png was put; the
        // 3-byte body gives one chunk report and one done report, the same pattern executeForCode
        // produces.
        assertTrue(mainDao.downloadFile(dir + "/a.png", HOST + "a.png/", (read, total, done) -> reports.add(read + "/" + total + done)));
        // The target file now exists, and this call is expected to add the single report 100/100
        // done.
        assertTrue(mainDao.downloadFile(dir + "/a.png", HOST + "b.png", (read, total, done) -> reports.add(read + "/" + total + done)));
        assertEquals("[3/3false, 3/3true, 100/100true]", reports.toString());
        assertEquals("png", Files.readString(new File(dir, "a.png").toPath()));
        // A null target path must fail without throwing.
        assertFalse(mainDao.downloadFile(null, HOST + "a.png", null));
        // x.png is missing, so the list call fails and must leave no x.png behind.
        assertFalse(mainDao.downloadFiles(dir, Arrays.asList(HOST + "x.png", HOST + "a.png"), null));
        assertFalse(new File(dir, "x.png").exists());
        // Pins how many of the calls above reach the server at all.
        assertEquals(2, server.getRequestCount());
        // An empty list counts as failure, not as nothing to do.
        assertFalse(mainDao.downloadFiles(dir, new ArrayList<>(), null));
    }

    @Test
    public void uploadedImageDownloadsAgain() throws Exception {
        BoradUpLoadParams params = new BoradUpLoadParams();
        params.setFile(folder.newFile());
        Files.write(params.getFile().toPath(), new byte[]{1, 2});
        File copy = new File(folder.getRoot(), "copy");
        // The URL returned by the upload points at the stored part, which must come back byte for
        // byte.
        assertTrue(mainDao.downloadFile(copy.getPath(), govDao.uploadImage(params).url, null));
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void messageBoard() throws Exception {
        BoradEditParams post = new BoradEditParams();
        // The same params object is sent twice, so the board gets two posts, ids 1 and 2.
        post.put("title", "Lights").put("content", "Main Road is dark");
        assertTrue(govDao.addBorad(post)._success);
        assertTrue(govDao.addBorad(post)._success);
        // put overwrites title in the shared map and adds id, so the edit targets post 1 and keeps
        // its content.
        post.put("id", "1").put("title", "Bus");
        assertTrue(govDao.editBorad(post)._success);
        BoradSerchParams search = new BoradSerchParams();
        search.put("keyword", "Bus");
        // Only post 1 now mentions Bus, since post 2 still reads Lights, so exactly one hit is
        // expected.
        assertEquals("1", govDao.searchBorad(search).list.get(0).id);
        assertEquals(1, govDao.searchBorad(search).list.size());

        GovDetailParams first = new GovDetailParams();
        first.put("id", "1");
        assertEquals("Bus", govDao.getGovDetail(first).title);
        assertTrue(govDao.deleteBorad(first)._success);
        // Delete carries the id in the path, not in the form.
        assertLastRequest("POST", "/govapi/api/deleteAppMessageBorad/1");
        // After the delete, a second delete, the edit and the detail lookup of post 1 must all
        // report failure.
        assertFalse(govDao.deleteBorad(first)._success);
        assertFalse(govDao.editBorad(post)._success);
        assertFalse(govDao.getGovDetail(first)._success);
        // Post 2 remains and comes first in the list.
        assertEquals("2", govDao.getBoradList(new BoradListParams()).list.get(0).id);
        assertLastRequest("GET", "/govapi/api/getAppMessageBoradList");
        assertEquals(1, govDao.getBoradStatistics(new CommonParams()).total);
    }

    @Test
    public void boardLookups() throws Exception {
        // Each lookup gets a document naming its own path, so a swapped endpoint shows in the
        // returned list.
        for (String name : Arrays.asList("BoradDomain", "BoradLeaderList", "BoradDeptList", "BoardType")) {
            appServer.put("/govapi/api/getAppMessage" + name, "{\"list\":[\"" + name + "\"]}");
        }
        CommonParams params = new CommonParams();
        // Method names differ from the paths: getBoradLeader reads BoradLeaderList, getBoradDept
        // reads BoradDeptList.
        assertEquals("[BoradLeaderList]", govDao.getBoradLeader(params).list.toString());
        assertEquals("[BoradDeptList]", govDao.getBoradDept(params).list.toString());
        assertEquals("[BoardType]", govDao.getBoardType(params).list.toString());
        assertEquals("[BoradDomain]", govDao.getBoardDomain(params).list.toString());
        // The domain lookup, the last one sent, is expected to be a POST.
        assertLastRequest("POST", "/govapi/api/getAppMessageBoradDomain");
    }
}
