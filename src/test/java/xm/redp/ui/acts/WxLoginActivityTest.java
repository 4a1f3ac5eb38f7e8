/*
 * Tests the WeChat login round trip. wechatAnswers builds WXEntryActivity and feeds it a
 * SendAuth.Resp as if WeChat had replied, and the WxLoginActivity already open reacts by logging
 * in at the server with the code. Each outcome is read from whether the login screen finishes,
 * which intent it started, and the token held by SpUtil.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;

import com.maidian.czsm.R;
import com.maidian.czsm.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import xm.redp.ui.AppTest;
import xm.redp.ui.utils.SpUtil;

/** WeChat login: WeChat's answer reaches WXEntryActivity, the login screen logs in at the server. */
public class WxLoginActivityTest extends AppTest {

    /** Plays the WeChat app answering the login request. */
    static void wechatAnswers(int errCode, String code) {
        // errCode 0 with a code plays a success; the tests use -2 with a null code for a failed
        // answer.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void wechatLoginOfKnownUserStoresTokenAndOpensMainScreen() {
        // The login screen must be built before the answer is delivered, since it is the one that
        // reacts to it.
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        wechatAnswers(0, "wx-zhangsan");
        waitFor("login done", login::isFinishing);
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The server maps the code "wx-zhangsan" to the ZHANGSAN token, which must end up stored.
        assertEquals(ZHANGSAN, SpUtil.getToken(app));
    }

    @Test
    public void withoutWechatTapToastsAndFailedAnswerClosesLoadingDialog() {
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        // Without WeChat installed, the tap only toasts, and no dialog is shown.
        waitForToast("用户未安装微信");
        assertNull(ShadowDialog.getLatestDialog());

        // With WeChat installed the tap shows this dialog until WeChat answers.
        login.showLoadingDialog();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // A failed answer must close the dialog, keep the screen open and leave the token empty.
        wechatAnswers(-2, null);
        waitFor("dialog closed", () -> !loading.isShowing());
        assertFalse(login.isFinishing());
        assertEquals("", SpUtil.getToken(app));
    }

    @Test
    public void loginReplyOutOfShapePostsAnError() {
        Errors errors = errors();
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        // The next login reply is a non-JSON page. An error with this prefix must be posted, and
        // no token is saved.
        server.replyOnce("/api/login/wechat", "<html>error</html>");
        wechatAnswers(0, "wx-zhangsan");
        errors.waitFor("微信登录失败，错误：");
        assertFalse(login.isFinishing());
        assertEquals("", SpUtil.getToken(app));
    }
}
