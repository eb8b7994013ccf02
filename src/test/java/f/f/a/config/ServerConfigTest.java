/*
 * Exercises ServerConfig.selectServer, which sets the base URL, the page URL list and
 * MyApplication.userAgent from a type number, and matchesPageUrl, which checks a URL against that
 * list. The state is static and shared between tests, so each test selects a type first instead of
 * relying on what an earlier test left.
 */
package f.f.a.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huimee.dabaoapp.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {

    @Test
    public void typeOneGetsItsUserAgentAndFourHtmlPages() {
        ServerConfig.selectServer(1);
        String base = "https://www.gameportal.example";
        assertEquals("_android_app_v1.7_syjplus_newsyj5.0", MyApplication.userAgent);
        assertEquals(Arrays.asList(base + "/index.html", base + "/gamelist.html", base + "/integral.html", base + "/user.html"),
                ServerConfig.pageUrls);
    }

    @Test
    public void fivePageTypeGetsFivePagesUnderItsBaseUrl() {
        ServerConfig.selectServer(12);
        String base = "https://fasth5.gameportal.example";
        assertEquals("_android_app_visitor_speed_tg2", MyApplication.userAgent);
        assertEquals(Arrays.asList(base + "/index.html", base + "/category", base + "/mygames", base + "/integral", base + "/user.html"),
                ServerConfig.pageUrls);
    }

    @Test
    public void typesWithoutPagesEmptyTheListAndUnknownTypesKeepTheServer() {
        ServerConfig.selectServer(1);
        // Type 7 replaces the base URL but gives no pages, so the four pages set by type 1 do not
        // survive the switch.
        ServerConfig.selectServer(7);
        assertEquals("https://fasth5.gameportal.example", ServerConfig.baseUrl);
        assertTrue(ServerConfig.pageUrls.isEmpty());

        ServerConfig.selectServer(5);
        ServerConfig.selectServer(4);
        assertEquals("_android_app_v1.7_syjplus_speedChanneluid", MyApplication.userAgent);
        assertEquals("http://fast.gameportal.example", ServerConfig.baseUrl);
        assertTrue(ServerConfig.pageUrls.isEmpty());
    }

    @Test
    public void matchesListedPagesEvenWithAQueryString() {
        ServerConfig.selectServer(1);
        // A query string after a listed page still counts as a match. An unlisted page on the same
        // host does not.
        assertTrue(ServerConfig.matchesPageUrl("https://www.gameportal.example/user.html?id=3"));
        assertFalse(ServerConfig.matchesPageUrl("https://www.gameportal.example/news.html"));
    }
}
