/*
 * Tests the top-up screen for the seeded user ZHANGSAN, whose balance starts at 500.00. topUp logs
 * in, types an amount, picks WeChat (rb_pay_choice_one) or Alipay (rb_pay_choice_two) and presses
 * OK. The Alipay outcome is controlled through PayTask.setNextResultForTest. The WeChat outcome is
 * simulated by building WXPayEntryActivity with the intent from weChatAnswers. The tests check the
 * loading dialog, the toasts, whether the screen closes and the server balance. A paid top-up must
 * also post ReFwallet.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.maidian.czsm.R;
import com.maidian.czsm.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.AppTest;
import xm.redp.ui.netbean.wallet.ReFwallet;

public class ChongzhiTest extends AppTest {

    public static class WalletRefresh {
        /**
         * The field is volatile because the event may arrive on another thread than the test
         * thread that reads the flag.
         */
        volatile boolean asked;

        @Subscribe
        public void on(ReFwallet e) {
            asked = true;
        }
    }

    private ChongzhiActivity topUp(String money, int payChoice) {
        login(ZHANGSAN);
        ChongzhiActivity cz = Robolectric.buildActivity(ChongzhiActivity.class).setup().get();
        ((EditText) cz.findViewById(R.id.et_money)).setText(money);
        cz.findViewById(payChoice).performClick();
        cz.findViewById(R.id.btn_ok).performClick();
        return cz;
    }

    /** What WeChat sends back to the app's pay entry when a payment ends (signed as the SDK checks it). */
    private static Intent weChatAnswers(int errCode) {
        // The error code is the only field set; toBundle writes the response into the extras that
        // the pay entry reads.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp", wx = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        int sdk = Build.SDK_INT;
        // The content, SDK version and package values also feed the checksum. The same variables
        // are used for both, so the check in the SDK passes.
        return new Intent().putExtras(b)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, sdk)
                .putExtra(ConstantsAPI.APP_PACKAGE, wx)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, sdk, wx));
    }

    @Test
    public void cancelledAlipayTopUpClosesTheDialogAndLeavesTheBalance() {
        // No result is set here, and the test expects the payment to end as cancelled.
        ChongzhiActivity cz = topUp("50", R.id.rb_pay_choice_two);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitForToast("支付宝支付失败，用户中途取消");
        waitFor("dialog closed", () -> !loading.isShowing());
        assertFalse(cz.isFinishing());
        // The balance is unchanged from the seeded 500.00.
        assertEquals("500.00", server.moneyOf(ZHANGSAN));
    }

    @Test
    public void weChatTopUpAnsweredWithAnErrorStaysUnpaid() {
        ChongzhiActivity cz = topUp("50", R.id.rb_pay_choice_one);
        Dialog loading = ShadowDialog.getLatestDialog();
        // This toast means the order was created. The dialog stays open while the app waits for
        // WeChat's answer.
        waitForToast("正在调起支付");
        assertTrue(loading.isShowing());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertTrue(entry.isFinishing());
        waitFor("dialog closed", () -> !loading.isShowing());
        assertFalse(cz.isFinishing());
        assertEquals("500.00", server.moneyOf(ZHANGSAN));
    }

    @Test
    public void paidAlipayTopUpRefreshesTheWalletAndCloses() {
        WalletRefresh wallet = new WalletRefresh();
        EventBus.getDefault().register(wallet);
        // The result is set before topUp so that this payment picks it up. The toast waited for
        // below shows that the payment ended as paid.
        PayTask.setNextResultForTest("9000");
        ChongzhiActivity cz = topUp("50", R.id.rb_pay_choice_two);
        waitForToast("支付宝支付成功");
        waitFor("screen closed", cz::isFinishing);
        // The refresh event is already posted by the time the screen finishes.
        assertTrue(wallet.asked);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyOrRefusedAmountsLaunchNoPayment() {
        ChongzhiActivity cz = topUp("", R.id.rb_pay_choice_two);
        assertEquals("请确认充值金额有效", ShadowToast.getTextOfLatestToast());
        // An empty amount is refused before any dialog is opened.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) cz.findViewById(R.id.et_money)).setText("0");
        cz.findViewById(R.id.btn_ok).performClick();
        waitForToast("充值金额错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowToast.showedToast("支付宝支付失败，用户中途取消"));
    }

    @Test
    public void paymentOrderReplyOutOfShapePostsAnError() {
        Errors errors = errors();
        // Only the next order request gets HTML, so parsing fails and the app posts an ErrEvent.
        server.replyOnce("/api/pay/unified", "<html>error</html>");
        ChongzhiActivity cz = topUp("50", R.id.rb_pay_choice_two);
        errors.waitFor("交易失败，错误：");
        // After the failure the screen stays open, so the user can try again.
        assertFalse(cz.isFinishing());
    }
}
