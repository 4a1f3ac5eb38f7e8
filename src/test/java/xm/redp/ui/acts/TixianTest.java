/*
 * Exercises the two-step withdrawal. TixianActivity takes the balance from its "yue" extra and
 * starts Tixian_rg_Activity with the chosen amount as the double extra "jjine"; that screen then
 * sends the withdrawal with the name and account fields. loginWithProfile must come first wherever
 * those fields should be prefilled, because MainActivity is what stores them. Balances are read
 * back through server.moneyOf, and bad replies are forced with server.replyOnce.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.AppTest;
import xm.redp.ui.utils.SpUtil;

public class TixianTest extends AppTest {

    /** Logs in and lets the main screen store the profile's Alipay name and account, as the app does. */
    private void loginWithProfile(String token) {
        login(token);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits on the stored Alipay account rather than on the activity, since the profile is
        // stored only after a server reply.
        waitFor("stored profile", () -> !SpUtil.getAlyPayAcc(app).isEmpty());
    }

    /**
     * The balance is passed as a string and shown exactly as given, "500.00" in these tests.
     */
    private static TixianActivity tixian(String yue) {
        return Robolectric.buildActivity(TixianActivity.class,
                new Intent().putExtra("yue", yue)).setup().get();
    }

    /**
     * Builds the second screen directly with a double amount, skipping the amount screen, so that
     * its own checks can be tested in isolation.
     */
    private Tixian_rg_Activity account(double amount) {
        return Robolectric.buildActivity(Tixian_rg_Activity.class,
                new Intent(app, Tixian_rg_Activity.class).putExtra("jjine", amount)).setup().get();
    }

    @Test
    public void withdrawingToAlipayLowersTheBalanceAndClosesBothScreens() {
        loginWithProfile(ZHANGSAN);
        // The WalletRefresh subscriber records whether a wallet refresh event is posted after the
        // withdrawal succeeds.
        ChongzhiTest.WalletRefresh wallet = new ChongzhiTest.WalletRefresh();
        EventBus.getDefault().register(wallet);
        TixianActivity tixian = tixian("500.00");
        assertEquals("500.00", text(tixian, R.id.tv_balance));
        ((EditText) tixian.findViewById(R.id.et_money)).setText("100");
        tixian.findViewById(R.id.btn_ok).performClick();

        // The intent fired by the amount screen already carries "jjine", so building from it
        // passes the typed amount along.
        Tixian_rg_Activity rg = Robolectric.buildActivity(Tixian_rg_Activity.class, nextStarted(tixian)).setup().get();
        // The text "100" arrives as the double 100.0 and is shown in its default string form,
        // "100.0".
        assertEquals("100.0", text(rg, R.id.tv_money));
        assertEquals("张三", text(rg, R.id.et_name));
        assertEquals("zhangsan@example.com", text(rg, R.id.et_account));
        rg.findViewById(R.id.btn_ok).performClick();
        // The button is disabled as soon as it is tapped, before any reply arrives.
        assertFalse("a second tap would withdraw again", rg.findViewById(R.id.btn_ok).isEnabled());

        waitForToast("提现申请已提交");
        // 500.00 minus the 100 withdrawn leaves 400.00 on the server; on success, both screens
        // finish and the wallet refresh is posted.
        assertEquals("400.00", server.moneyOf(ZHANGSAN));
        assertTrue(rg.isFinishing());
        assertTrue(tixian.isFinishing());
        assertTrue(wallet.asked);
    }

    @Test
    public void amountScreenRules() {
        login(ZHANGSAN);
        TixianActivity tixian = tixian("500.00");
        tixian.findViewById(R.id.btn_ok).performClick();
        // An empty amount is refused with a toast before the payment method is looked at.
        assertEquals("请输入提款金额", ShadowToast.getTextOfLatestToast());

        // The all-balance link copies the whole balance into the amount field.
        tixian.findViewById(R.id.tv_balance_all).performClick();
        assertEquals("500.00", text(tixian, R.id.et_money));
        // rb_choise_one is refused with a toast and starts nothing; only rb_choise_two leads on,
        // carrying the full 500.0.
        tixian.findViewById(R.id.rb_choise_one).performClick();
        tixian.findViewById(R.id.btn_ok).performClick();
        assertEquals("暂时只支持支付宝", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(tixian));

        tixian.findViewById(R.id.rb_choise_two).performClick();
        tixian.findViewById(R.id.btn_ok).performClick();
        assertEquals(500.0, nextStarted(tixian).getDoubleExtra("jjine", 0), 0);
    }

    @Test
    public void accountScreenRefusals() {
        loginWithProfile(ZHANGSAN);
        Tixian_rg_Activity small = account(0.5);
        // 0.5 is refused at once, with no waiting, so this check runs before any request.
        small.findViewById(R.id.btn_ok).performClick();
        assertEquals("必须大于1元", ShadowToast.getTextOfLatestToast());

        // 600 exceeds the 500.00 balance. The refusal arrives as a toast, the button is enabled
        // again, the screen stays open and the balance is unchanged.
        Tixian_rg_Activity tooMuch = account(600);
        tooMuch.findViewById(R.id.btn_ok).performClick();
        waitForToast("余额不足");
        waitFor("confirm enabled again", tooMuch.findViewById(R.id.btn_ok)::isEnabled);
        assertFalse(tooMuch.isFinishing());
        assertEquals("500.00", server.moneyOf(ZHANGSAN));

        ((EditText) tooMuch.findViewById(R.id.et_name)).setText("");
        // With the name field emptied, the tap sends the user to MineActivity instead of
        // withdrawing.
        tooMuch.findViewById(R.id.btn_ok).performClick();
        assertEquals("请前往个人中心先绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        assertEquals(MineActivity.class.getName(), nextStarted(tooMuch).getComponent().getClassName());
    }

    @Test
    public void withoutABoundAlipayAccountTheUserIsSentToBindOne() {
        // LISI logs in without loginWithProfile, and the fields are filled by hand. The withdrawal
        // still ends in the binding toast and MineActivity, and the balance stays 20.00.
        login(LISI);
        Tixian_rg_Activity rg = account(10);
        ((EditText) rg.findViewById(R.id.et_name)).setText("李四");
        ((EditText) rg.findViewById(R.id.et_account)).setText("lisi@example.com");
        rg.findViewById(R.id.btn_ok).performClick();
        assertEquals("请前往个人中心先绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        assertEquals(MineActivity.class.getName(), nextStarted(rg).getComponent().getClassName());
        assertEquals("20.00", server.moneyOf(LISI));
    }

    @Test
    public void withdrawalReplyOutOfShapePostsAnError() {
        loginWithProfile(ZHANGSAN);
        Errors errors = errors();
        Tixian_rg_Activity rg = account(100);
        // The next reply on the withdraw path is a non-JSON page. The failure must reach the
        // errors collector with this prefix, and the screen must stay open.
        server.replyOnce("/api/user/withdraw", "<html>error</html>");
        rg.findViewById(R.id.btn_ok).performClick();
        errors.waitFor("交易失败，错误：");
        assertFalse(rg.isFinishing());
    }
}
