/*
 * Robolectric tests of MainActivity's earnings tab, always reached through openEarnings. Each test
 * first waits for the wallet balance, because the other views are filled in by the same reply.
 * Each link click is then checked through the next Intent the activity started.
 */
package xm.redp.ui.fragment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import xm.redp.ui.AppTest;
import xm.redp.ui.acts.CaizuangActivity;
import xm.redp.ui.acts.ChongzhiActivity;
import xm.redp.ui.acts.MainActivity;
import xm.redp.ui.acts.TixianActivity;
import xm.redp.ui.acts.WxLoginActivity;
import xm.redp.ui.netbean.wallet.ReFwallet;
import xm.redp.ui.utils.SpUtil;

public class WalletFragmentTest extends AppTest {

    /**
     * Login comes before setup(), which takes MainActivity through create, start and resume. Tab
     * index 3 holds the wallet views checked below.
     */
    private MainActivity openEarnings(String token) {
        login(token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectTab(main, 3);
        return main;
    }

    @Test
    public void earningsTabShowsTheWalletAndItsLinks() {
        MainActivity main = openEarnings(ZHANGSAN);
        View root = main.getWindow().getDecorView();
        waitForText(root, R.id.tv_wallet_money, "500.00");
        assertEquals("120.5", text(main, R.id.tv_wallet_ore));
        assertEquals("36.50", text(main, R.id.tv_wallet_ore_all));
        assertEquals("1.20", text(main, R.id.tv_wallet_ore_yesterday));

        main.findViewById(R.id.tv_wallet_chongzhi).performClick();
        assertEquals(ChongzhiActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.tv_wallet_tixian).performClick();
        Intent tixian = nextStarted(main);
        assertEquals(TixianActivity.class.getName(), tixian.getComponent().getClassName());
        // The withdraw screen is handed the displayed balance as the string extra yue.
        assertEquals("500.00", tixian.getStringExtra("yue"));
        main.findViewById(R.id.llt_wallet_ore).performClick();
        assertEquals(CaizuangActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void walletIsFetchedAgainWhenShownAgainAndOnReFwallet() throws Exception {
        MainActivity main = openEarnings(ZHANGSAN);
        View root = main.getWindow().getDecorView();
        waitForText(root, R.id.tv_wallet_money, "500.00");

        // The balance becomes 500.00 + 2.00 = 502.00, and it shows only if switching to tab 0 and
        // back makes the fragment fetch the wallet again.
        receive(ZHANGSAN, "2.00");
        selectTab(main, 0);
        selectTab(main, 3);
        waitForText(root, R.id.tv_wallet_money, "502.00");

        receive(ZHANGSAN, "3.00");
        // Posting ReFwallet alone, with no tab change, must bring 502.00 + 3.00 = 505.00. The
        // withdraw extra must then carry the refreshed value, not 500.00.
        EventBus.getDefault().post(new ReFwallet());
        waitForText(root, R.id.tv_wallet_money, "505.00");
        main.findViewById(R.id.tv_wallet_tixian).performClick();
        assertEquals("505.00", nextStarted(main).getStringExtra("yue"));
    }

    @Test
    public void refusedLoginLogsOutToTheLoginScreen() {
        // Api.call answers an unknown token with code 9. The app must clear the stored token to an
        // empty string, start WxLoginActivity and finish MainActivity.
        MainActivity main = openEarnings("token-unknown");
        waitForToast("登录失效，请从新登录");
        assertEquals("", SpUtil.getToken(main));
        assertEquals(WxLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
