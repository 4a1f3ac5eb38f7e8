/*
 * Checks the games tab's WebView. MainActivity fetches an ad address and stores it through SpUtil,
 * and the fragment at tab 1 loads whatever is stored when it is shown. The second test pins down
 * the order: an address stored after the tab was shown is loaded only when the tab is selected
 * again, not on pause and resume.
 */
package xm.redp.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import xm.redp.ui.AppTest;
import xm.redp.ui.acts.MainActivity;
import xm.redp.ui.utils.SpUtil;

public class DyAdFragmentTest extends AppTest {

    @Test
    public void gamesTabShowsTheStoredAdPage() {
        login(ZHANGSAN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the address is stored before switching, so the tab finds it.
        waitFor("ad address", () -> SpUtil.getAdurl(main) != null);
        selectTab(main, 1);
        WebView web = main.findViewById(R.id.wv_dy_ad);
        // The expected URL is baseUrl with "ad" appended directly; this tab also hides the common
        // title bar.
        assertEquals(server.baseUrl() + "ad", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, main.findViewById(R.id.common_title_tb).getVisibility());
    }

    @Test
    public void adAddressStoredAfterTheTabWasBuiltLoadsWhenShownAgain() {
        // An unknown token: the ad request is refused, so the tab is built with no address.
        login("token-unknown");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        selectTab(main, 1);
        WebView web = main.findViewById(R.id.wv_dy_ad);
        // The tab was shown before any address was stored, so the WebView has loaded nothing.
        assertNull(shadowOf(web).getLastLoadedUrl());

        login(ZHANGSAN);
        // Pausing and resuming MainActivity leads to the address being stored under the now valid
        // token.
        controller.pause().resume();
        waitFor("ad address", () -> SpUtil.getAdurl(main) != null);
        // Storing it alone does not load the WebView that is already shown.
        assertNull(shadowOf(web).getLastLoadedUrl());
        selectTab(main, 0);
        // Switching away and back makes the tab load the stored address.
        selectTab(main, 1);
        assertEquals(server.baseUrl() + "ad", shadowOf(web).getLastLoadedUrl());
    }
}
