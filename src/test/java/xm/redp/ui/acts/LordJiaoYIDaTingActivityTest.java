/*
 * Tests the trading hall screen against the test server. Trades are first bought through the HTTP
 * API, then the screen is built as LISI, and the test waits for its list to fill. openHall returns
 * the activity and hands back the ListView through a one-element array, so the lambdas given to
 * waitFor can read it. clickRow clicks a row and checks that the started intent targets
 * LordInfoActivity; each row passes its city code under the "jydt" extra.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import xm.redp.ui.AppTest;

public class LordJiaoYIDaTingActivityTest extends AppTest {

    /**
     * Buys a city from the balance through the unified pay endpoint and fails unless the reply
     * contains the success text. It is package-visible and static, so other tests in the package
     * can set up trades the same way.
     */
    static void buyFromBalance(String token, String cityCode) throws Exception {
        String reply = api(token, "api/pay/unified", "type=3&pay_type=3&city_code=" + cityCode);
        assertTrue(reply, reply.contains("支付成功"));
    }

    private LordJiaoYIDaTingActivity openHall(ListView[] list) {
        login(LISI);
        LordJiaoYIDaTingActivity a = Robolectric.buildActivity(LordJiaoYIDaTingActivity.class).setup().get();
        list[0] = a.findViewById(R.id.list_jiaoyidating);
        return a;
    }

    private static Intent clickRow(LordJiaoYIDaTingActivity a, ListView list, int i) {
        list.performItemClick(row(list, i), i, 0);
        Intent info = nextStarted(a);
        assertEquals(LordInfoActivity.class.getName(), info.getComponent().getClassName());
        return info;
    }

    @Test
    public void newTradeIsListedFirstAndOpensItsCity() throws Exception {
        buyFromBalance(ZHANGSAN, "110100");
        ListView[] l = new ListView[1];
        LordJiaoYIDaTingActivity a = openHall(l);
        // One purchase brings the list to four rows, so three trades exist before it; row 0 must
        // be the new trade, which makes the checks below depend on newest-first order.
        waitFor("trades", () -> l[0].getCount() == 4);
        View row = row(l[0], 0);
        assertEquals("北京市", text(row, R.id.tv_trade_area));
        assertEquals("张三", text(row, R.id.tv_buyer_name));
        assertEquals("200.00", text(row, R.id.tv_buyer_price));
        assertEquals("城主红包", text(row, R.id.tv_seller_name));
        assertEquals("城主易主", text(row, R.id.tv_make_money));
        // All four rows fit on one page, so the footer shows its end text and the loading dialog
        // is already closed.
        assertEquals("暂无其他数据", text(a, R.id.loadmore));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("110100", clickRow(a, l[0], 0).getStringExtra("jydt"));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRowsStillOpenTheirCity() throws Exception {
        // Credits LISI first so that LISI's balance purchases in the loop go through.
        receive(LISI, "5000.00");
        for (int i = 0; i < 8; i++) {
            buyFromBalance(i % 2 == 0 ? LISI : ZHANGSAN, "440300");
        }
        ListView[] l = new ListView[1];
        LordJiaoYIDaTingActivity a = openHall(l);
        // Three existing trades plus eight new ones make 11: ten fill the first page and one is
        // left for the second.
        waitFor("first page", () -> l[0].getCount() == 10);
        assertEquals("点击加载更多数据", text(a, R.id.loadmore));
        a.findViewById(R.id.loadmore).performClick();
        // The load-more click shows the loading dialog at once, before the next page has arrived.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor("second page", () -> l[0].getCount() == 11);
        assertEquals("暂无其他数据", text(a, R.id.loadmore));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("440300", clickRow(a, l[0], 0).getStringExtra("jydt"));
        // Row 10 is the appended row, an older trade in 310100, so rows from the second page still
        // pass their own city code.
        assertEquals("310100", clickRow(a, l[0], 10).getStringExtra("jydt"));
    }

    @Test
    public void refusedListStillClosesTheLoadingDialog() {
        // With an empty token the server refuses the list, yet the dialog must close, the list
        // stays empty and the footer keeps its initial loading text.
        login("");
        LordJiaoYIDaTingActivity a = Robolectric.buildActivity(LordJiaoYIDaTingActivity.class).setup().get();
        waitFor("dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) a.findViewById(R.id.list_jiaoyidating)).getCount());
        assertEquals("数据加载中...", text(a, R.id.loadmore));
    }
}
