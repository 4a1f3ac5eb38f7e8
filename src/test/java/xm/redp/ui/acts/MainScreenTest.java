/*
 * Drives MainActivity as ZHANGSAN through its startup requests, tab switching, dialogs chosen by
 * server seed values, location handling and the back key. start logs in and builds the activity,
 * so seed values must be set before calling it. select switches a tab and checks that exactly one
 * fragment is visible. startedClass clicks a view and returns the class that the resulting intent
 * starts. shownDialogWith finds the showing dialog that contains a given view id.
 */
package xm.redp.ui.acts;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import xm.redp.ui.AppTest;
import xm.redp.ui.fragment.DyAdFragment;
import xm.redp.ui.fragment.NodeFragment;
import xm.redp.ui.fragment.PickRedPacgFragment;
import xm.redp.ui.fragment.WalletFragment;
import xm.redp.ui.utils.SpUtil;

public class MainScreenTest extends AppTest {

    private MainActivity start() {
        login(ZHANGSAN);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects a tab and answers the class of the one fragment shown. */
    private static Class<?> select(MainActivity main, int tab) {
        // selectTab comes from AppTest; the loop below inspects every fragment the manager holds
        // after the switch.
        selectTab(main, tab);
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // A second visible fragment means the previous tab's fragment was not hidden, so
                // the test stops here.
                assertNull("two fragments shown", shown);
                shown = f.getClass();
            }
        }
        // null when no fragment is visible, which makes the caller's assertEquals fail.
        return shown;
    }

    private static String startedClass(MainActivity main, int clickedId) {
        main.findViewById(clickedId).performClick();
        // nextStarted returns null when nothing was started, so a click that starts no screen ends
        // in a NullPointerException here.
        return nextStarted(main).getComponent().getClassName();
    }

    private static Dialog shownDialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // isShowing is checked because the shown-dialog list can still hold dialogs that were
            // shown once and later dismissed.
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    @Test
    public void startupRequestsStoreProfileAdAndQiniu() {
        start();
        // Android 8 and later keep locating in the background, under notification 2001.
        Notification background = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2001);
        assertEquals("正在后台运行,保证您的红包可以实时获取", background.extras.getString(Notification.EXTRA_TEXT));
        // The account, the ad URL and the Qiniu token are stored by separate requests that finish
        // in any order, so the test waits for all three together.
        waitFor("profile, ad and qiniu", () -> !SpUtil.getAlyPayAcc(app).isEmpty()
                && SpUtil.getAdurl(app) != null && SpUtil.getQiniuToken(app) != null);
        assertEquals("zhangsan@example.com", SpUtil.getAlyPayAcc(app));
        assertEquals("张三", SpUtil.getRealName(app));
        // Both addresses are built from the server's base URL, which shows that the app stores
        // what the server returned.
        assertEquals(server.baseUrl() + "ad", SpUtil.getAdurl(app));
        assertEquals(server.baseUrl() + "files/", SpUtil.getQiniuDoMain(app));
    }

    @Test
    public void tabsSwitchFragmentsAndTitleBar() {
        MainActivity main = start();
        View bar = main.findViewById(R.id.common_title_tb);
        assertEquals("抢红包", text(main, R.id.common_title_tv));
        // On the first tab, the right icon of the title bar opens GonggaoActivity.
        assertEquals(GonggaoActivity.class.getName(), startedClass(main, R.id.topbar_iv_right));

        // Tabs are 3 wallet, 1 ads, 2 hall and 0 red packets. The order matters, because each
        // check reads the title bar as the previous tab left it.
        assertEquals(WalletFragment.class, select(main, 3));
        assertEquals("收益", text(main, R.id.common_title_tv));
        assertEquals("明细", text(main, R.id.common_title_tvrihgt_rihgt));
        assertEquals(MingXiActivity.class.getName(), startedClass(main, R.id.common_title_tvrihgt_rihgt));
        assertEquals(MineActivity.class.getName(), startedClass(main, R.id.topbar_iv_back));

        assertEquals(DyAdFragment.class, select(main, 1));
        // The ads tab hides the whole title bar, and the hall tab below has to show it again.
        assertEquals(View.GONE, bar.getVisibility());

        assertEquals(NodeFragment.class, select(main, 2));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("大厅", text(main, R.id.common_title_tv));
        // The right-hand text that the wallet tab showed is hidden again on the hall tab.
        assertEquals(View.GONE, main.findViewById(R.id.common_title_tvrihgt_rihgt).getVisibility());

        assertEquals(PickRedPacgFragment.class, select(main, 0));
        assertEquals("抢红包", text(main, R.id.common_title_tv));
        assertEquals(View.GONE, main.findViewById(R.id.topbar_iv_back).getVisibility());
    }

    @Test
    public void newerServerVersionShowsUpdateDialogAndSwitchOneShowsAnnouncement() {
        // Seeding version 1.1 makes the update dialog appear and dialog.switch 1 enables the
        // announcement; both are read during startup, so they precede start.
        server.setSeedValue("version.android.version", "1.1");
        server.setSeedValue("dialog.switch", 1);
        MainActivity main = start();
        waitFor("both dialogs", () -> shownDialogWith(R.id.tv_currversion) != null
                && shownDialogWith(R.id.tv_currendialog) != null);
        Dialog update = shownDialogWith(R.id.tv_currversion);
        assertEquals("版本号：1.1", text(update.getWindow().getDecorView(), R.id.tv_currversion));
        Dialog notice = shownDialogWith(R.id.tv_currendialog);
        // The announcement text is expected with a trailing newline.
        assertEquals("欢迎使用！\n", text(notice.getWindow().getDecorView(), R.id.tv_currendialog));

        notice.findViewById(R.id.tv_update).performClick();
        assertEquals(GonggaoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Cancelling the update dialog finishes the main activity.
        update.findViewById(R.id.tv_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void locationSetAfterComingBackFromAnotherScreenReachesMap() {
        login(ZHANGSAN);
        // The controller is kept, not just the activity, so the test can drive pause, stop,
        // restart and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the work that startup queued on the main looper run before the activity is paused.
        shadowOf(getMainLooper()).idle();
        controller.pause().stop(); // another screen covers the main screen
        controller.restart().resume(); // and closes again

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        // The fix is set only after the screen has come back. Ten seconds of looper time then give
        // the app room to read it and move the map camera.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));

        MapView map = controller.get().findViewById(R.id.amapview);
        LatLng target = map.getMap().getCameraTargetForTest();
        assertNotNull("no fix reached the map", target);
        // The map target must equal the fix within 1e-6 degrees on each axis.
        assertEquals(31.2304, target.latitude, 1e-6);
        assertEquals(121.4737, target.longitude, 1e-6);
    }

    @Test
    public void backTwiceGoesHome() {
        MainActivity main = start();
        // Consumes one intent started during startup, so the nextStarted calls below see only what
        // the back key starts.
        nextStarted(main);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed, shows the confirm toast and starts nothing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
        // A second press with no looper time passed in between starts an intent in the home
        // category.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Intent home = nextStarted(main);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
