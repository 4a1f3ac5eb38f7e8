/*
 * Tests the profile screen. openProfile logs in as ZHANGSAN, builds MineActivity and waits until
 * the name arrives, so each test starts after the profile reply has been applied. clickRow clicks
 * a GridView menu row by position and idles the main looper, so work queued by the click runs
 * before the started intent is read.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.AppTest;
import xm.redp.ui.utils.SpUtil;

public class MineActivityTest extends AppTest {

    private MineActivity openProfile() {
        login(ZHANGSAN);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Waits for the name field, because the profile is loaded asynchronously after setup.
        waitForText(mine.getWindow().getDecorView(), R.id.tv_name, "张三");
        return mine;
    }

    private static void clickRow(MineActivity mine, int position) {
        GridView menu = mine.findViewById(R.id.lv_mine);
        // The row position also serves as the item id.
        menu.performItemClick(menu.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileShowsTheUserAndCopiesTheInviteCode() {
        MineActivity mine = openProfile();
        // The leading space is part of the expected label format.
        assertEquals(" 邀请码:ZS1001", text(mine, R.id.tv_id));

        // A long click on the header copies only the invite code, without its label.
        mine.findViewById(R.id.rlt_mine).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) mine.getSystemService(ClipboardManager.class);
        assertEquals("ZS1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        MineActivity mine = openProfile();
        GridView menu = mine.findViewById(R.id.lv_mine);
        // Five rows in this order; the loop below clicks only the first three, since the Alipay
        // and QQ rows are covered elsewhere or not at all.
        String[] names = {"红包动态", "我的邀请", "我的主城", "绑定支付宝", "官方客服qq群"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(menu.getChildAt(i), R.id.tv_mine));
        }
        Class<?>[] screens = {MyHongBaoActivity.class, MyYaoqingActivity.class, MyLoardActivity.class};
        for (int i = 0; i < screens.length; i++) {
            clickRow(mine, i);
            assertEquals(screens[i].getName(), nextStarted(mine).getComponent().getClassName());
        }
    }

    @Test
    public void qqGroupRowJoinsTheProfilesGroupOnlyWithQqInstalled() {
        MineActivity mine = openProfile();
        // Without a QQ package the row only toasts, and no intent is started.
        clickRow(mine, 4);
        assertEquals("未安装qq", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(mine));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        // Registers the package so that the package manager reports QQ as installed on the next
        // click.
        shadowOf(app.getPackageManager()).installPackage(qq);
        clickRow(mine, 4);
        String join = nextStarted(mine).getDataString();
        // The join URI is checked only by its prefix and its URL-encoded key parameter at the end,
        // whose value comes from the user's profile.
        assertTrue(join, join.startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(join, join.endsWith("%26k%3Dstandinqqgroupkey"));
    }

    @Test
    public void logoutClearsTheTokenAndClosesTheMainScreen() {
        login(ZHANGSAN);
        // MainActivity is built first so the test can check that logging out finishes it too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineActivity mine = openProfile();
        mine.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout leaves the token as an empty string.
        assertEquals("", SpUtil.getToken(app));
        Intent next = nextStarted(mine);
        assertEquals(WxLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mine.isFinishing());
        assertTrue(main.isFinishing());
    }
}
