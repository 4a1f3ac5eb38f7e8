/*
 * Opens the agreement, notice and activity screens and reads the URL each WebView last loaded
 * through its Robolectric shadow. For the two served pages it also reads the page body over a
 * plain URL stream, checking the text the WebView would get. The notice screen is also checked for
 * handing its address to an outside browser.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;
import java.util.Scanner;

import xm.redp.ui.AppTest;

/** The agreement, notice and activity pages show their addresses in a WebView. */
public class WebPagesTest extends AppTest {

    private static String loaded(Activity a, int webViewId) {
        // Returns null when the WebView has loaded nothing yet.
        return shadowOf((WebView) a.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** What the stand-in answers at that address, as the WebView would fetch it. */
    private static String fetched(String url) throws Exception {
        // The "\\A" delimiter makes next return the whole body as one token; an empty body makes
        // next throw NoSuchElementException.
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void pagesLoadTheirAddresses() throws Exception {
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        login.findViewById(R.id.ll_xieyi).performClick();
        Activity xieyi = Robolectric.buildActivity(XieYiActivity.class, nextStarted(login)).setup().get();
        // The agreement page is built on pagesUrl with type=1, while the notice page uses baseUrl.
        assertEquals(server.pagesUrl() + "/protocol?type=1", loaded(xieyi, R.id.webview1));
        assertTrue(fetched(loaded(xieyi, R.id.webview1)).contains("用户协议：登录即表示您同意本协议及平台规则。"));

        Activity notice = Robolectric.buildActivity(GonggaoActivity.class).setup().get();
        assertEquals(server.baseUrl() + "/notice/list", loaded(notice, R.id.webview));
        // The right-hand top bar icon passes the same notice address to an ACTION_VIEW intent.
        notice.findViewById(R.id.topbar_iv_right).performClick();
        Intent browser = nextStarted(notice);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "/notice/list", browser.getDataString());

        Activity huodong = Robolectric.buildActivity(HuoDongActivity.class).setup().get();
        assertEquals(server.pagesUrl() + "/activity", loaded(huodong, R.id.webview1));
        assertTrue(fetched(loaded(huodong, R.id.webview1)).contains("活动大厅：每日抢红包，赢取钻石奖励。"));
    }
}
