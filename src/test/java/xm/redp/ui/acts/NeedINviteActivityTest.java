/*
 * Tests the registration of a new WeChat user. newUserOnInviteScreen logs in through
 * WxLoginActivity, which stores the new token as the token kept aside and starts
 * NeedINviteActivity. requestSmsCode enters PHONE, asks for a code and reads it back from the
 * server. A valid invite code and SMS code make that token the main token, reward the inviter and
 * open MainActivity. Failures toast or post an error and leave the screen open.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import xm.redp.ui.AppTest;
import xm.redp.ui.utils.SpUtil;

/** Registration of a new WeChat user with an invite code, a phone number and an SMS code. */
public class NeedINviteActivityTest extends AppTest {

    /**
     * A well-formed number that is used for every SMS request in these tests.
     */
    private static final String PHONE = "13900009999";

    /** A new WeChat user logs in; the login screen sends it on to this screen. */
    private NeedINviteActivity newUserOnInviteScreen() {
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        // Answers the login with a code the server does not know, so it treats the user as new.
        WxLoginActivityTest.wechatAnswers(0, "wx-newuser");
        waitFor("login done", login::isFinishing);
        Intent next = nextStarted(login);
        assertEquals(NeedINviteActivity.class.getName(), next.getComponent().getClassName());
        // The new user's token is stored only as the token kept aside.
        assertEquals(server.tokenOfWxCode("wx-newuser"), SpUtil.getToken_no(app));
        return Robolectric.buildActivity(NeedINviteActivity.class, next).setup().get();
    }

    private static void type(NeedINviteActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String requestSmsCode(NeedINviteActivity a) {
        type(a, R.id.phone_edit, PHONE);
        a.findViewById(R.id.timebutton).performClick();
        // Waiting for the sent toast ensures the server has recorded the code before it is read
        // back.
        waitForToast("短信已发送，请注意查收");
        return server.lastSmsCode(PHONE);
    }

    @Test
    public void newUserRegistersWithInviteCodeAndOpensMainScreen() {
        NeedINviteActivity a = newUserOnInviteScreen();
        String sms = requestSmsCode(a);
        type(a, R.id.invite_edit, "ZS1001");
        type(a, R.id.smscode_edit, sms);
        a.findViewById(R.id.btn_invite).performClick();
        waitFor("registered", a::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // After registering, the token kept aside becomes the main token.
        assertEquals(server.tokenOfWxCode("wx-newuser"), SpUtil.getToken(app));
        // The inviter's balance rises from 500.00, as the failure test shows it, to 501.00.
        assertEquals("501.00", server.moneyOf(ZHANGSAN)); // the inviter's reward
    }

    @Test
    public void registeringWithTheMainTokenKeepsIt() {
        NeedINviteActivity a = newUserOnInviteScreen();
        String token = SpUtil.getToken_no(app);
        SpUtil.savaToken_no(app, "null"); // no token kept aside, so the main token is sent
        // login then stores that same token as the main token, which the registration must leave
        // unchanged.
        login(token);
        String sms = requestSmsCode(a);
        type(a, R.id.invite_edit, "ZS1001");
        type(a, R.id.smscode_edit, sms);
        a.findViewById(R.id.btn_invite).performClick();
        waitFor("registered", a::isFinishing);
        assertEquals(token, SpUtil.getToken(app));
    }

    @Test
    public void emptyFieldsToastAndRefusedInviteShowsServerMessage() {
        NeedINviteActivity a = newUserOnInviteScreen();
        a.findViewById(R.id.timebutton).performClick();
        // With the phone field empty, the code button only toasts.
        waitForToast("请输入手机号码");
        type(a, R.id.phone_edit, "12345678901");
        a.findViewById(R.id.timebutton).performClick();
        // This number is refused by the screen's own check, and no code is requested for it, as
        // the assertion below confirms.
        waitForToast("输入正确的国内手机号码");
        a.findViewById(R.id.btn_invite).performClick();
        // Submitting with no invite code stops at this toast before anything is sent.
        waitForToast("请输入邀请码");

        String sms = requestSmsCode(a);
        assertNull(server.lastSmsCode("12345678901"));
        type(a, R.id.invite_edit, "ZS1001");
        // Chooses a six-digit code that is sure to differ from the one the server sent.
        type(a, R.id.smscode_edit, sms.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.btn_invite).performClick();
        waitForToast("短信验证码错误");
        // A wrong code resets the timer button to its retry text.
        assertEquals("重新获取", text(a, R.id.timebutton));
        assertFalse(a.isFinishing());
        // A refused registration gives the inviter nothing.
        assertEquals("500.00", server.moneyOf(ZHANGSAN));
    }

    @Test
    public void inviteReplyOutOfShapePostsAnError() {
        NeedINviteActivity a = newUserOnInviteScreen();
        // The error collector is created before the click so that it records the error posted by
        // the failed reply.
        Errors errors = errors();
        type(a, R.id.invite_edit, "ZS1001");
        type(a, R.id.smscode_edit, requestSmsCode(a));
        // The next invite request gets an HTML body that cannot be parsed, which leads to the
        // error with this prefix and keeps the screen open.
        server.replyOnce("/api/user/invite", "<html>error</html>");
        a.findViewById(R.id.btn_invite).performClick();
        errors.waitFor("提交验证失败失败，错误：");
        assertFalse(a.isFinishing());
    }
}
