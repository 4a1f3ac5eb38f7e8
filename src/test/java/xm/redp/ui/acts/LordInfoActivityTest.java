/*
 * Tests for LordInfoActivity, which shows the lord of the city named by the "jydt" extra, or
 * without it the code saved through saveRightNowCityMaster. Buying starts CityLordPayActivity for
 * a result. pay selects a payment radio button and taps pay; on success the pay screen finishes
 * with result code 10087, and feeding that back to the info screen makes it reload with the new
 * lord. Other tests cover the trade records opened through LoadMarketActivity, the refusal to pay
 * before the price is loaded, unknown cities, expired logins, refused payments and a malformed
 * reply.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import xm.redp.ui.AppTest;
import xm.redp.ui.utils.SpUtil;

public class LordInfoActivityTest extends AppTest {

    private static LordInfoActivity open(String cityCode) {
        // The intent has no component; buildActivity adds LordInfoActivity to it.
        Intent i = new Intent().putExtra("jydt", cityCode);
        return Robolectric.buildActivity(LordInfoActivity.class, i).setup().get();
    }

    private static CityLordPayActivity payScreen(IntentForResult r) {
        // The started component is checked before the pay screen is built from the same intent.
        assertEquals(CityLordPayActivity.class.getName(), r.intent.getComponent().getClassName());
        return Robolectric.buildActivity(CityLordPayActivity.class, r.intent).setup().get();
    }

    private static void pay(CityLordPayActivity pay, int choice) {
        pay.findViewById(choice).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
    }

    @Test
    public void buyingBeijingFromTheBalanceMakesTheBuyerItsLord() {
        login(ZHANGSAN);
        LordInfoActivity info = open("110100");
        View root = info.getWindow().getDecorView();
        waitForText(root, R.id.tv_lord_area, "北京市");
        assertEquals("暂无城主", text(info, R.id.tv_lord_name));
        assertEquals("200.00", text(info, R.id.tv_lord_price));
        assertEquals("出售中", text(info, R.id.tv_lord_sale));
        assertEquals("1. 发布城市广告\n2. 获得城内红包分成\n3. 城主专属标识", text(info, R.id.tv_lord_privilege));

        info.findViewById(R.id.tv_lord_buy).performClick();
        IntentForResult r = shadowOf(info).getNextStartedActivityForResult();
        CityLordPayActivity pay = payScreen(r);
        assertEquals("北京市", text(pay, R.id.tv_pay_city));
        assertEquals("200.00", text(pay, R.id.tv_pay_money));
        // Choice three pays from the balance: 500.00 less the 200.00 price leaves 300.00.
        pay(pay, R.id.rb_pay_choice_three);
        waitFor("pay screen closed", pay::isFinishing);
        assertEquals(10087, shadowOf(pay).getResultCode());
        // The server now records 1001 as the lord of city 110100.
        assertEquals(Long.valueOf(1001), server.lordOf("110100"));
        assertEquals("300.00", server.moneyOf(ZHANGSAN));

        // Handing back result 10087 with the pay screen's result intent triggers the reload; the
        // new price, 220.00, is 10 percent above the 200.00 paid.
        shadowOf(info).receiveResult(r.intent, 10087, shadowOf(pay).getResultIntent());
        waitForText(root, R.id.tv_lord_name, "张三");
        assertEquals("220.00", text(info, R.id.tv_lord_price));
    }

    @Test
    public void tradeRecordsListTheCityAndTheirBuyButtonOpensThePayScreen() {
        login(ZHANGSAN);
        LordInfoActivity info = open("310100");
        waitForText(info.getWindow().getDecorView(), R.id.tv_lord_name, "张三");
        info.findViewById(R.id.tv_lord_record).performClick();
        IntentForResult r = shadowOf(info).getNextStartedActivityForResult();
        // The record screen gets the city under "citycode", not under "jydt".
        assertEquals("310100", r.intent.getStringExtra("citycode"));
        LoadMarketActivity market = Robolectric.buildActivity(LoadMarketActivity.class, r.intent).setup().get();
        ListView list = market.findViewById(R.id.lv_city_master_trade);
        waitFor("trade records", () -> list.getCount() == 3);
        // Row 0 is a purchase record and row 1 a sale record; each uses its own set of view ids.
        View buy = list.getAdapter().getView(0, null, list), sell = list.getAdapter().getView(1, null, list);
        assertEquals("张三", text(buy, R.id.tv_name_buy));
        assertEquals("136.36", text(buy, R.id.tv_buy_price_buy));
        // A purchase row hides the sell part.
        assertEquals(View.GONE, buy.findViewById(R.id.llt_sell).getVisibility());
        assertEquals("李四", text(sell, R.id.tv_name_sell));
        assertEquals("出售城主", text(sell, R.id.tv_make_money_sell));
        assertEquals(View.GONE, market.findViewById(R.id.nulldata).getVisibility());

        market.findViewById(R.id.llt_to_be_city_master).performClick();
        assertTrue(market.isFinishing());
        // The become-lord button finishes the record screen with result code 10001; passing it
        // back makes the info screen start the pay screen for the same city.
        assertEquals(10001, shadowOf(market).getResultCode());
        shadowOf(info).receiveResult(r.intent, 10001, null);
        assertEquals("310100", shadowOf(info).getNextStartedActivityForResult().intent.getStringExtra("citycode"));
    }

    @Test
    public void withoutExtraShowsTheMapCityAndRefusesToPayBeforeItsPriceIsKnown() {
        login(ZHANGSAN);
        SpUtil.saveRightNowCityMaster(app, 440100L);
        // Created only: the looper has not run, so the reply cannot have arrived yet.
        LordInfoActivity info = Robolectric.buildActivity(LordInfoActivity.class).create().get();
        // The tap comes before the price is known, so only a wait toast appears and no pay screen
        // starts.
        info.findViewById(R.id.tv_lord_buy).performClick();
        waitForToast("正在获取城主信息，请稍等");
        assertNull(shadowOf(info).getNextStartedActivityForResult());
        // Once the looper runs, the saved code 440100 loads that city's lord.
        waitForText(info.getWindow().getDecorView(), R.id.tv_lord_name, "王五");
        assertEquals("广东省广州市", text(info, R.id.tv_lord_area));
    }

    @Test
    public void unknownCityAndExpiredLoginFail() {
        login(ZHANGSAN);
        // The server knows no city with code 999999.
        open("999999");
        waitForToast("获取城主信息失败");

        // With an empty token the detail request fails, the login screen starts and the info
        // screen finishes.
        login("");
        LordInfoActivity info = open("110100");
        waitForToast("登录失效，请从新登录");
        assertEquals(WxLoginActivity.class.getName(), nextStarted(info).getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void refusedOrUnpaidPaymentsKeepThePayScreenAndTheLord() {
        // LISI holds 20.00, less than the 200.00 price, so paying from the balance is refused with
        // 余额不足.
        login(LISI);
        LordInfoActivity info = open("110100");
        waitForText(info.getWindow().getDecorView(), R.id.tv_lord_price, "200.00");
        info.findViewById(R.id.tv_lord_buy).performClick();
        CityLordPayActivity pay = payScreen(shadowOf(info).getNextStartedActivityForResult());
        pay(pay, R.id.rb_pay_choice_three);
        waitForToast("余额不足");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Choice two is Alipay; its cancelled payment shows the failure toast and closes the
        // loading dialog.
        pay(pay, R.id.rb_pay_choice_two);
        waitForToast("支付宝支付失败，用户中途取消");
        waitFor("loading dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        // After both failures the pay screen stays open, no lord is set and LISI keeps 20.00.
        assertFalse(pay.isFinishing());
        assertNull(server.lordOf("110100"));
        assertEquals("20.00", server.moneyOf(LISI));
    }

    @Test
    public void cityInfoReplyOutOfShapePostsAnError() {
        login(ZHANGSAN);
        Errors errors = errors();
        // The next laird detail reply is HTML, so parsing fails and the error is posted.
        server.replyOnce("/api/laird/detail", "<html>error</html>");
        open("110100");
        errors.waitFor("获取领主信息失败，错误：");
    }
}
