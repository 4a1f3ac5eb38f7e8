/*
 * Tests for GuanggaoActivity opened on packet 1 through its "hongbaoid" extra. They check the URL
 * the WebView loaded (the ad address MainActivity stored through SpUtil, or a built-in default
 * when none is stored) and the countdown in the top bar. They also check the grab sent when the
 * countdown ends: a credited wallet and an exit label, or, with an expired token, the login screen
 * and a cleared token. waitForCountdown accepts either "0s" or "退出" because the grab's reply may
 * already have replaced the last tick.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.AppTest;
import xm.redp.ui.utils.SpUtil;

/** The ad screen counts down with a real java.util.Timer (about 7 s), so these tests run in real time. */
public class GuanggaoActivityTest extends AppTest {

    private GuanggaoActivity openAdForPacket1() {
        // The id goes in as a long, matching what the screen reads.
        Intent intent = new Intent(app, GuanggaoActivity.class).putExtra("hongbaoid", 1L);
        return Robolectric.buildActivity(GuanggaoActivity.class, intent).setup().get();
    }

    private static String loadedUrl(GuanggaoActivity ad) {
        return shadowOf((WebView) ad.findViewById(R.id.guanggao)).getLastLoadedUrl();
    }

    /** Waits out the countdown: its last tick shows 0s, the next sends the grab, whose answer shows 退出. */
    private static void waitForCountdown(GuanggaoActivity ad) {
        waitFor("countdown at 0s", () -> text(ad, R.id.topbar_tv_left).matches("0s|退出"));
    }

    @Test
    public void showsStoredAdThenGrabsPacket() {
        login(ZHANGSAN);
        // The main screen stores the ad address the server gives.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity is torn down once the address is stored, so only the ad screen's timer runs
        // afterwards.
        waitFor("ad url stored", () -> SpUtil.getAdurl(app) != null);
        main.pause().stop().destroy();

        GuanggaoActivity ad = openAdForPacket1();
        // The stored address is the server's base URL plus "ad".
        assertEquals(server.baseUrl() + "ad", loadedUrl(ad));
        assertEquals(View.GONE, ad.findViewById(R.id.topbar_iv_back).getVisibility());
        // A tick between 1s and 5s proves the countdown runs, and the unchanged 500.00 shows no
        // grab is sent before it ends.
        waitFor("countdown", () -> text(ad, R.id.topbar_tv_left).matches("[1-5]s"));
        assertEquals("500.00", server.moneyOf(ZHANGSAN));

        waitForCountdown(ad);
        waitForText(ad.getWindow().getDecorView(), R.id.topbar_tv_title, "获得:1.0元");
        // 500.00 plus the 1.0 yuan grabbed gives 501.00.
        assertEquals("501.00", server.moneyOf(ZHANGSAN));
        assertEquals("退出", text(ad, R.id.topbar_tv_left));
        ad.findViewById(R.id.topbar_tv_left).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void withoutStoredAdShowsDefaultAdAndExpiredLoginGoesToLogin() {
        // The server treats "token-expired" as a lapsed login, so the grab's reply sends the user
        // to WxLoginActivity.
        login("token-expired");
        GuanggaoActivity ad = openAdForPacket1();
        // Nothing was stored through SpUtil here, so the built-in default address loads.
        assertEquals("https://cpc.billionfocus.com/api/dist.html?zoneid=YOUR_ZONE_ID#page1", loadedUrl(ad));

        waitForCountdown(ad);
        waitForToast("登录失效，请从新登录");
        assertEquals(WxLoginActivity.class.getName(), nextStarted(ad).getComponent().getClassName());
        assertEquals("", SpUtil.getToken(app));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void pausedCountdownStopsAndAGrabbedPacketIsNotAskedForAgain() throws InterruptedException {
        login(ZHANGSAN);
        ActivityController<GuanggaoActivity> controller = Robolectric.buildActivity(GuanggaoActivity.class,
                new Intent(app, GuanggaoActivity.class).putExtra("hongbaoid", 1L)).setup();
        GuanggaoActivity ad = controller.get();
        // Pausing and resuming straight after setup must still lead to exactly one grab.
        controller.pause().resume();
        waitForText(ad.getWindow().getDecorView(), R.id.topbar_tv_title, "获得:1.0元");

        controller.pause().resume();
        Thread.sleep(2500); // a left-over timer or a new countdown would tick meanwhile
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("退出", text(ad, R.id.topbar_tv_left));
        // After the second pause and resume, no second grab may be sent, so the refusal toast must
        // not appear and the balance stays at 501.00.
        assertFalse(ShadowToast.showedToast("您已经领取过这个红包"));
        assertEquals("501.00", server.moneyOf(ZHANGSAN));
    }
}
