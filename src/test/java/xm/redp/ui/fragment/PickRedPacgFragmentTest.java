/*
 * Drives the map tab of MainActivity from a known position. putDeviceInGuangzhou gives the shadow
 * LocationManager a last GPS fix, and the tests then read the lord panel and the markers on the
 * AMap, comparing marker icons by the resource they were created from. One path runs from a marker
 * to the packet dialog, on to HongBaoInfoActivity whose countdown grabs the packet, and back to a
 * map reload. Other tests post ReFMapPage_rps, ReFMapPage_lord and ReFLocation on EventBus to
 * start reloads.
 */
package xm.redp.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import xm.redp.ui.AppTest;
import xm.redp.ui.acts.CityMasterLuckyActivity;
import xm.redp.ui.acts.FaHongBaoActivity;
import xm.redp.ui.acts.HongBaoInfoActivity;
import xm.redp.ui.acts.HuoDongActivity;
import xm.redp.ui.acts.LordInfoActivity;
import xm.redp.ui.acts.MyHongBaoActivity;
import xm.redp.ui.acts.Top_invActivity;
import xm.redp.ui.acts.YaoqingActivity;
import xm.redp.ui.acts.MainActivity;
import xm.redp.ui.acts.WxLoginActivity;
import xm.redp.ui.netbean.firstpage.ReFLocation;
import xm.redp.ui.netbean.firstpage.ReFMapPage_lord;
import xm.redp.ui.netbean.firstpage.ReFMapPage_rps;
import xm.redp.ui.utils.SpUtil;

public class PickRedPacgFragmentTest extends AppTest {

    /** Starts the main screen (tab 0, the map) with the device in Guangzhou, near packet #1. */
    private MainActivity openMapInGuangzhou() {
        // The fix is set before setup, so it is already present when the map tab starts.
        putDeviceInGuangzhou();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void putDeviceInGuangzhou() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1291);
        here.setLongitude(113.2644);
        here.setTime(System.currentTimeMillis());
        // Only the GPS provider gets a fix, with a current timestamp.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static AMap mapOf(MainActivity main) {
        // Looks the MapView up afresh on every call, so after a rebuild it returns the new map.
        return ((MapView) main.findViewById(R.id.amapview)).getMap();
    }

    private static int iconOf(Marker marker) {
        // The marker icon's bitmap shadow gives back the resource id it was made from.
        return shadowOf(marker.getOptions().getIcon().getBitmap()).getCreatedFromResId();
    }

    @Test
    public void mapShowsLordAndPacketsAndTappedPacketOpensItsScreen() {
        login(ZHANGSAN);
        MainActivity main = openMapInGuangzhou();
        View map = main.findViewById(R.id.amapview);
        waitForText(map.getRootView(), R.id.tv_city_master_name, "王五");
        assertEquals("广东省广州市", text(main, R.id.tv_city_master_location));
        // The radius shows as 1500 with a unit; the same 1500 later travels as the "rds" long
        // extra.
        assertEquals("1500米", text(main, R.id.tv_share_radius));

        AMap aMap = ((MapView) map).getMap();
        // The three markers are the phone's position and two packets.
        waitFor("phone marker and two packets", () -> aMap.getMapScreenMarkers().size() == 3);
        List<Marker> markers = aMap.getMapScreenMarkers();
        Marker system = null;
        for (Marker m : markers) {
            // Markers are told apart by exact latitude. 23.1301 is the packet expected red, and
            // 39.9050 the one expected yellow; the phone marker matches neither.
            if (m.getPosition().latitude == 23.1301) system = m;
            else if (m.getPosition().latitude == 39.9050) assertEquals(R.mipmap.hongbao_map_yellow, iconOf(m));
        }
        assertEquals(R.mipmap.hongbao_map_red, iconOf(system));

        // clickMarker must report the click as handled, and it opens the packet dialog.
        assertTrue(aMap.clickMarker(system));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertEquals("城主红包", text(content, R.id.tv_hongbao_name));
        assertEquals("这是一个系统红包，快打开看看", text(content, R.id.tv_hongbao_action));

        // Opening the packet starts HongBaoInfoActivity, which is built from that intent so it
        // receives the same extras.
        content.findViewById(R.id.iv_hongbao_kai).performClick();
        Intent started = nextStarted(main);
        assertEquals(HongBaoInfoActivity.class.getName(), started.getComponent().getClassName());
        HongBaoInfoActivity packet = Robolectric.buildActivity(HongBaoInfoActivity.class, started).setup().get();
        waitForText(packet.getWindow().getDecorView(), R.id.tv_tell_content, "系统红包，欢迎使用");

        // Its countdown ends in the grab, which closes the dialog and reloads the map's packets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The grab adds 1 to the 500.00 balance, giving 501.00. The dialog then closes and the
        // markers drop from 3 to 2, the grabbed one gone.
        waitFor("grab", () -> "501.00".equals(server.moneyOf(ZHANGSAN)));
        waitFor("dialog closed", () -> !dialog.isShowing());
        waitFor("grabbed packet off the map", () -> aMap.getMapScreenMarkers().size() == 2);
        assertFalse(aMap.getMapScreenMarkers().contains(system));
    }

    @Test
    public void refreshesBeforeAnyFixWaitForIt() throws Exception {
        // A default handler records anything thrown off the test thread; the previous handler is
        // restored in finally so later tests keep it.
        Throwable[] thrown = {null};
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        try {
            login(ZHANGSAN);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Both refresh events are posted while no fix exists. Nothing may be thrown, and once
            // a fix is set a fresh ReFMapPage_rps fills the map.
            EventBus.getDefault().post(new ReFMapPage_rps());
            EventBus.getDefault().post(new ReFMapPage_lord());
            Thread.sleep(1000); // their requests would have run by now
            assertNull(thrown[0]);
            putDeviceInGuangzhou();
            EventBus.getDefault().post(new ReFMapPage_rps());
            waitFor("phone marker and two packets", () -> mapOf(main).getMapScreenMarkers().size() == 3);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
    }

    @Test
    public void mapBuiltAgainDrawsOnItsNewMap() {
        login(ZHANGSAN);
        MainActivity main = openMapInGuangzhou();
        waitFor("phone marker and two packets", () -> mapOf(main).getMapScreenMarkers().size() == 3);
        // rebuildView replaces the fragment's view and its MapView, so the map is read again
        // afterwards.
        rebuildView(main, PickRedPacgFragment.class);
        AMap aMap = mapOf(main);
        EventBus.getDefault().post(new ReFLocation()); // the next fix
        waitFor("phone marker and two packets on the new map", () -> aMap.getMapScreenMarkers().size() == 3);
        // The third marker on the new map must answer a click, showing the click listener sits on
        // the new map.
        assertTrue(aMap.clickMarker(aMap.getMapScreenMarkers().get(2)));
    }

    @Test
    public void mapLinksOpenTheirScreensAndShareCarriesTheCityRadius() {
        login(ZHANGSAN);
        MainActivity main = openMapInGuangzhou();
        waitForText(main.getWindow().getDecorView(), R.id.tv_share_radius, "1500米");
        // links and screens are parallel; both share links lead to YaoqingActivity, and each must
        // carry rds 1500.
        int[] links = {R.id.rlt_city_master, R.id.rlt_city_master_lucky, R.id.iv_myhongbao, R.id.iv_invitaion_top,
                R.id.text_huodong, R.id.iv_hongbao_mark, R.id.iv_share, R.id.l_share_marker};
        Class<?>[] screens = {LordInfoActivity.class, CityMasterLuckyActivity.class, MyHongBaoActivity.class,
                Top_invActivity.class, HuoDongActivity.class, FaHongBaoActivity.class, YaoqingActivity.class,
                YaoqingActivity.class};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            Intent started = nextStarted(main);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (screens[i] == YaoqingActivity.class) assertEquals(1500L, started.getLongExtra("rds", 0));
        }
        // The refresh icon toasts while a new fix is requested.
        main.findViewById(R.id.iv_refresh_data).performClick();
        assertTrue(ShadowToast.showedToast("重新定位，请稍等"));
    }

    @Test
    public void expiredLoginOnLordInfoGoesBackToLogin() {
        // The expired token gets the login-expired toast. The token is cleared to empty,
        // WxLoginActivity is started, and the main screen finishes.
        login("token-expired");
        MainActivity main = openMapInGuangzhou();
        waitForToast("登录失效，请从新登录");
        assertEquals(WxLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("", SpUtil.getToken(app));
        assertTrue(main.isFinishing());
    }
}
