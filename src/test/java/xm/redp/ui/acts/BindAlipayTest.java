/*
 * Drives MineActivity's bind-Alipay dialog against the seeded user LISI. A successful bind must
 * update SpUtil, the server profile and a fresh withdraw screen, and after that the profile
 * refuses a second binding. Invalid fields must be refused on the device with a toast, with no
 * request sent. A malformed profile reply and a malformed binding reply must each post an ErrEvent
 * and leave the stored account empty. Every test starts by storing the token, then waits for the
 * profile name. That wait matters because the bind row's behaviour depends on the profile reply.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.AppTest;
import xm.redp.ui.utils.SpUtil;

/** Binding an Alipay account from the profile's menu (MineActivity's dialog_customize). */
public class BindAlipayTest extends AppTest {

    private MineActivity openProfile(String name) {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Waiting for the name ensures the profile reply has arrived before any tap on the menu.
        waitForText(mine.getWindow().getDecorView(), R.id.tv_name, name);
        return mine;
    }

    private static void clickBindRow(MineActivity mine) {
        GridView menu = mine.findViewById(R.id.lv_mine);
        // Index 3 is the bind row. The grid must already be laid out with at least four children,
        // which setup() ensures.
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the dialog, types name and account and taps 绑定. */
    private static void bind(MineActivity mine, String name, String account) {
        clickBindRow(mine);
        // isShowing is asserted so a click that opened no new dialog fails here instead of reusing
        // an older one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_account)).setText(account);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's work on the main thread. A server reply comes later, so the
        // tests then wait for its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String profileJson(String token) throws Exception {
        return api(token, "api/user/profile", "");
    }

    @Test
    public void bindingStoresAndShowsTheAccount() throws Exception {
        login(LISI);
        MineActivity mine = openProfile("李四");
        bind(mine, "李四", "13800001002");
        // The toast is matched exactly, including its trailing comma.
        waitForToast("绑定支付宝成功,");
        assertEquals("李四", SpUtil.getRealName(app));
        assertEquals("13800001002", SpUtil.getAlyPayAcc(app));
        String profile = profileJson(LISI);
        // This raw JSON substring relies on the server's field order and on quoted string values.
        assertTrue(profile, profile.contains("\"bind_alipay\":\"1\",\"realname\":\"李四\",\"alipay_account\":\"13800001002\""));

        Tixian_rg_Activity withdraw = Robolectric.buildActivity(Tixian_rg_Activity.class).setup().get();
        assertEquals("李四", text(withdraw, R.id.et_name));
        assertEquals("13800001002", text(withdraw, R.id.et_account));

        // The profile now says bound: no second binding.
        MineActivity again = openProfile("李四");
        // After the reset, getLatestDialog returns null unless this click opens a new dialog.
        ShadowDialog.reset();
        clickBindRow(again);
        assertEquals("暂不支持多次更改", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyOrNonMobileFieldsAreRefusedWithoutARequest() throws Exception {
        login(LISI);
        MineActivity mine = openProfile("李四");
        bind(mine, "", "13800001002");
        // These toasts are read at once, without waiting, which shows the checks run on the device
        // before any request is made.
        assertEquals("真实姓名不可用", ShadowToast.getTextOfLatestToast());
        bind(mine, "李四", "");
        assertEquals("支付宝账号不可用", ShadowToast.getTextOfLatestToast());
        bind(mine, "李四", "lisi@example.com");
        assertEquals("支付宝账号必须为国内手机号码，不支持邮箱等其他", ShadowToast.getTextOfLatestToast());
        // An absent request cannot be waited for, so a short sleep precedes the check that the
        // server is still unbound.
        Thread.sleep(300); // time for a request to reach the stand-in, had one been sent
        assertTrue(profileJson(LISI).contains("\"bind_alipay\":\"0\""));
        assertEquals("", SpUtil.getAlyPayAcc(app));
    }

    @Test
    public void profileAndBindingRepliesOutOfShapePostErrors() {
        login(LISI);
        Errors errors = errors();
        // Only the next profile request gets HTML. The first MineActivity consumes it, and
        // openProfile below receives a normal reply.
        server.replyOnce("/api/user/profile", "<html>error</html>");
        Robolectric.buildActivity(MineActivity.class).setup();
        errors.waitFor("获取用户信息失败，错误：");

        MineActivity mine = openProfile("李四");
        server.replyOnce("/api/user/bindalipay", "<html>error</html>");
        bind(mine, "李四", "13800001002");
        // The prefix is matched exactly as the app posts it.
        errors.waitFor("提交验证失败失败，错误：");
        assertEquals("", SpUtil.getAlyPayAcc(app));
    }
}
