/*
 * Tests the withdrawal detail and balance log screens. Withdrawals are made through the API before
 * any screen opens, so the first request already returns them. texts reads a row's money, time,
 * status and remark by view id. waitForRows waits on the adapter's count, which counts rows not
 * yet laid out. The paging tests drag the refresh layout: a negative dy loads more at the list
 * end, and a positive dy refreshes at the top.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import xm.redp.ui.AppTest;

public class MingXiTest extends AppTest {

    /** A withdrawal made from another device of the same user, straight over the stand-in's HTTP API. */
    private static void withdrawElsewhere(String token, String money) throws Exception {
        // The reply is ignored; the screens opened afterwards show whether the withdrawal took
        // effect.
        api(token, "api/user/withdraw", "money=" + money);
    }

    /** The texts (money, time, status, remark) of one list row as the adapter draws it. */
    private static String[] texts(ListView list, int i) {
        View v = row(list, i);
        return new String[]{text(v, R.id.tixian_money), text(v, R.id.tixian_time),
                text(v, R.id.tixian_status), text(v, R.id.alipayremark)};
    }

    private static void waitForRows(ListView list, int n) {
        // The adapter's count is used, not the ListView's, because ListView.getCount also counts
        // header and footer views.
        waitFor(n + " rows", () -> list.getAdapter().getCount() == n);
    }

    @Test
    public void detailsShowWithdrawalsAndTheBalanceLogByType() throws Exception {
        withdrawElsewhere(ZHANGSAN, "12.50");
        login(ZHANGSAN);
        MingXiActivity mingxi = Robolectric.buildActivity(MingXiActivity.class).setup().get();

        // MingXiActivity only starts intents, so the test builds each target screen from that
        // intent itself.
        mingxi.findViewById(R.id.tixian).performClick();
        TixianDetailActivity withdrawals = Robolectric.buildActivity(TixianDetailActivity.class, nextStarted(mingxi)).setup().get();
        ListView wl = withdrawals.findViewById(R.id.detail_tx_list);
        waitForRows(wl, 1);
        String[] w = texts(wl, 0);
        assertEquals("12.50", w[0]);
        // A fresh withdrawal shows as pending, with the remark built from the user's Alipay
        // account.
        assertEquals("申请中", w[2]);
        assertEquals("支付宝账号：zhangsan@example.com", w[3]);

        mingxi.findViewById(R.id.yuer).performClick();
        YeMingXiActivity log = Robolectric.buildActivity(YeMingXiActivity.class, nextStarted(mingxi)).setup().get();
        // Opening the balance log does not finish the details screen.
        assertFalse(mingxi.isFinishing());
        ListView ll = log.findViewById(R.id.detail_zf_list);
        waitForRows(ll, 1);
        assertEquals("12.50", texts(ll, 0)[0]);
        assertEquals("提现", texts(ll, 0)[3]);

        ViewGroup tabs = log.findViewById(R.id.indicator_myhongbao);
        // Each entry holds a tab index, the expected money and the expected remark. The wait also
        // matches the remark, because the previous tab's single row stays until the new reply
        // replaces it.
        String[][] tabRows = {{"1", "500.00", "充值"}, {"3", "1.00", "邀请好友奖励"}};
        for (String[] t : tabRows) {
            tabs.getChildAt(Integer.parseInt(t[0])).performClick();
            waitFor("tab " + t[0], () -> ll.getAdapter().getCount() == 1 && t[2].equals(texts(ll, 0)[3]));
            assertEquals(t[1], texts(ll, 0)[0]);
        }
    }

    @Test
    public void loadingMoreAddsTheNextPageBelowTheFirstAndARefreshStartsAgain() throws Exception {
        // Twelve withdrawals from 1.01 to 1.12 make a first page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) {
            withdrawElsewhere(ZHANGSAN, String.format("1.%02d", i));
        }
        login(ZHANGSAN);
        YeMingXiActivity log = Robolectric.buildActivity(YeMingXiActivity.class).setup().get();
        ListView ll = log.findViewById(R.id.detail_zf_list);
        View layout = log.findViewById(R.id.refreshLayout);
        waitForRows(ll, 10);
        // Selecting the last row and idling lets the layout see the list at its end; otherwise the
        // upward pull would not load more.
        ll.setSelection(9); // scrolled to the end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pull(layout, -150);
        waitForRows(ll, 12);
        for (int i = 0; i < 12; i++) {
            // Newest first: row i holds 1.(12−i), so row 0 is 1.12 and row 11 is 1.01.
            assertEquals(String.format("1.%02d", 12 - i), texts(ll, i)[0]);
        }

        ll.setSelection(0); // back at the top
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pull(layout, 150);
        // The refresh empties the list at once, before the first page comes back.
        assertEquals(0, ll.getAdapter().getCount());
        waitForRows(ll, 10);
        assertEquals("1.12", texts(ll, 0)[0]);
    }

    @Test
    public void pullingUpOnTheLastPageSaysThereIsNoMore() throws Exception {
        withdrawElsewhere(ZHANGSAN, "12.50");
        login(ZHANGSAN);
        YeMingXiActivity log = Robolectric.buildActivity(YeMingXiActivity.class).setup().get();
        ListView ll = log.findViewById(R.id.detail_zf_list);
        waitForRows(ll, 1);
        View layout = log.findViewById(R.id.refreshLayout);
        // With a single row there is no second page, so the load-more attempt ends in the no-more
        // toast.
        pull(layout, -150);
        waitForToast("没有更多了");
    }
}
