/*
 * Sends each kind of report (behaviour, click and request log) and checks what ReportServer
 * records for it: the Host header, the path and the decoded form fields. Results are checked both
 * from the recorded requests and from log lines under Logger.TAG. The log lines are waited for,
 * because they may appear after the reporting call returns.
 */
package f.f.a.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import app.client.core.util.Logger;
import app.client.stubs.ReportServer;
import app.client.stubs.ReportServer.Report;
import f.f.a.config.AppConstants;
import f.f.a.config.ServerConfig;

/** The reports go to their fixed host names through Java's proxy settings, pointed at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Expected behaviorname, compared as one exact string. Any change in how the app builds it
     * breaks every behaviour assertion and log check that uses it.
     */
    private static final String LABEL = "Game Box-com.szls.cjxcw-vstr1.2.0-v12-t7-id404-s51155-mt0-15687097";
    /**
     * Host header value that behaviour and request-log reports are expected to carry.
     */
    private static final String COUNTER = "count.b.gameportal.example";

    private ReportServer server;

    @Before
    public void pointReportsAtTheStandIn() throws Exception {
        // Each test gets a new server, so path counts start fresh and the first behaviour report
        // is answered with count 1.
        server = new ReportServer();
        // Only the http.* properties are set, so only plain-HTTP requests go through this proxy.
        // Java reads https.proxyHost for https URLs.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopTheStandIn() {
        // Stopping the server frees its port. The proxy properties stay set until the next test's
        // setup overwrites them.
        server.stop();
    }

    private Report nextReport(String host, String path) throws InterruptedException {
        // next waits up to ten seconds, so a report that never arrives fails here with "no report
        // arrived" instead of hanging the test.
        Report report = server.next();
        assertNotNull("no report arrived", report);
        assertEquals(host, report.host);
        assertEquals(path, report.path);
        return report;
    }

    private static void awaitLog(String message) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds in all. It matches by prefix, so the
        // variable tail of a message is ignored.
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
                if (item.msg.startsWith(message)) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("not logged: " + message);
    }

    private void assertBehavior(String behavior, String purpose, String inpage) throws InterruptedException {
        Map<String, String> fields = nextReport(COUNTER, "/index/behaviorclick/count").fields;
        assertEquals(LABEL, fields.get("behaviorname"));
        assertEquals(behavior, fields.get("behavior"));
        assertEquals(purpose, fields.get("purpose"));
        assertEquals(inpage, fields.get("inpage"));
        assertEquals("APP", fields.get("device"));
    }

    @Test
    public void behaviourReportsReachTheCounter() throws Exception {
        BehaviorStats.reportDownload("game", "http://dl.example/a.apk", "descs", "download", true);
        assertBehavior("提示下载", "game-http://dl.example/a.apk", "手游下载");
        // The logged success line includes the server's JSON reply, here count 1, because this is
        // the first report on that path.
        awaitLog("行为埋点成功：" + LABEL + "，{\"path\":\"/index/behaviorclick/count\",\"count\":1}");
        // The last argument changes only the behavior field. Purpose and inpage stay the same for
        // both download reports.
        BehaviorStats.reportDownload("game", "http://dl.example/a.apk", "descs", "download", false);
        assertBehavior("确认下载", "game-http://dl.example/a.apk", "手游下载");

        BehaviorStats.reportCloseUpdateDialog();
        assertBehavior("点击-关闭更新APP弹窗", "关闭更新APP弹窗", "APP-更新弹窗");
        BehaviorStats.reportUpdateClick();
        assertBehavior("点击-更新APP", "更新APP", "APP-更新弹窗");
        BehaviorStats.reportAppOpen();
        assertBehavior("APP打开", "统计APP打开数", "APP-开屏页");
    }

    @Test
    public void clickReportCarriesTheStoredIds() throws Exception {
        // commit writes synchronously, so both ids are stored before reportClick runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SP_KEY_UID", "u42").putString("SP_KEY_OAID", "oaid-7").commit();
        ClickReporter.reportClick(ClickReporter.clickType110, "404");

        Map<String, String> fields = nextReport("api.gameportal.example", AppConstants.clickPath).fields;
        assertEquals("110", fields.get("clickType"));
        assertEquals("404", fields.get("gameid"));
        assertEquals("u42", fields.get("uid"));
        assertEquals("oaid-7", fields.get("deviceOaid"));
        // No IMEI was stored, so the field is sent as the empty string. That is what
        // SharedPrefs.getString returns for a key that was never saved.
        assertEquals("", fields.get("deviceImei"));
        assertEquals("12", fields.get("deviceVersion"));
        assertEquals("1.2.0", fields.get("deviceIdentifying"));
        awaitLog("APP数据埋点成功：110，");
    }

    @Test
    public void requestLogSendsTheFilledDeviceMap() throws Exception {
        // With baseUrl null, the test expects WEB_BASEURL to appear in the caller's map with a
        // null value, as checked below.
        ServerConfig.baseUrl = null;
        Map<String, String> params = new HashMap<>();
        params.put("oaid", "oaid-7");
        // logRequest adds device fields to the passed map in place. The assertions below therefore
        // read params itself, and parameter must equal the filled map's toString.
        RequestLogger.logRequest(params, "resp");

        Map<String, String> fields = nextReport(COUNTER, "/index/request/log").fields;
        assertEquals("oaidLog", fields.get("requestlink"));
        assertEquals("resp", fields.get("response"));
        assertEquals(params.toString(), fields.get("parameter"));
        assertEquals("com.szls.cjxcw", params.get("packageName"));
        assertEquals("7", params.get("packageAppType"));
        assertEquals("1.2.0", params.get("versionName"));
        assertNull(params.get("WEB_BASEURL"));
        assertTrue(params.containsKey("WEB_BASEURL"));

        // An empty request link falls back to oaidLog, while a non-empty one is sent unchanged.
        RequestLogger.reportDeviceInfo(params, "r", "");
        assertEquals("oaidLog", nextReport(COUNTER, "/index/request/log").fields.get("requestlink"));
        RequestLogger.reportDeviceInfo(params, "r", "gameList");
        assertEquals("gameList", nextReport(COUNTER, "/index/request/log").fields.get("requestlink"));
    }

    @Test
    public void failedReportsAreLoggedWithoutThrowing() throws Exception {
        // With the server stopped, the proxy connection is refused, so every reporter below meets
        // a network failure.
        server.stop();
        ClickReporter.reportClick(ClickReporter.clickType111, "404");
        BehaviorStats.reportAppOpen();
        // Only the click and behaviour failures are awaited. This call just has to return without
        // throwing, even with a null response.
        RequestLogger.logRequest(new HashMap<>(), null);
        awaitLog("APP数据埋点失败：111，");
        awaitLog("行为埋点失败：" + LABEL + "，");
    }
}
