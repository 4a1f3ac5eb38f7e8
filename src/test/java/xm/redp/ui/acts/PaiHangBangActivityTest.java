/*
 * Checks the ranking screen against the server's lord list. Both tests seed data through receive
 * and buyFromBalance, log in, build the activity with Robolectric, and then poll the ListView with
 * waitFor, because the list fills only after an asynchronous reply. assertRow reads one row's
 * name, location, amount, rank text, rank badge drawable and crown visibility. The second test
 * drives the refresh layout with pull, upward for another page and downward for a reload, and
 * clears the login in between so that the reload comes back empty.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static xm.redp.ui.acts.LordJiaoYIDaTingActivityTest.buyFromBalance;

import android.view.View;
import android.widget.ListView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import xm.redp.ui.AppTest;

public class PaiHangBangActivityTest extends AppTest {

    /**
     * The crown must be VISIBLE on row 0 and GONE on every other index, so a reordered list fails
     * on the crown as well as on the name. The badge is compared by the resource id that its
     * drawable was created from, which the Robolectric shadow reports.
     */
    private static void assertRow(ListView list, int i, String name, String area, String money, String rank, int img) {
        View row = row(list, i);
        assertEquals(name, text(row, R.id.tv_name));
        assertEquals(area, text(row, R.id.tv_location));
        assertEquals(money, text(row, R.id.tv_price));
        assertEquals(rank, text(row, R.id.tv_top));
        assertEquals(img, shadowOf(row.findViewById(R.id.tv_top).getBackground()).getCreatedFromResId());
        assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_crown).getVisibility());
    }

    @Test
    public void lordsAreRankedWithTheTopThreeImages() throws Exception {
        receive(LISI, "100.00");
        receive("token-zhaoliu", "200.00");
        buyFromBalance(LISI, "440300");
        buyFromBalance("token-zhaoliu", "110100");
        login(ZHANGSAN);
        PaiHangBangActivity a = Robolectric.buildActivity(PaiHangBangActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list);
        // Reading the count right after setup would see an empty adapter, since the rows arrive
        // with the server reply; four rows are expected once it is handled.
        waitFor("chart", () -> list.getCount() == 4);
        assertEquals(View.GONE, a.findViewById(R.id.nulldata).getVisibility());
        assertRow(list, 0, "赵六", "北京市", "220.00", "", R.mipmap.lord_img_ranking1);
        assertRow(list, 1, "张三", "上海市", "150.00", "", R.mipmap.lord_img_ranking2);
        assertRow(list, 2, "王五", "广东省广州市", "100.00", "", R.mipmap.lord_img_ranking3);
        // The first three rows expect empty rank text and an image badge; from the fourth row on
        // the number itself is shown, "4" here, with its own badge image.
        assertRow(list, 3, "李四", "广东省深圳市", "88.00", "4", R.mipmap.lord_img_ranking4);
    }

    @Test
    public void lastPageRefusesLoadMoreAndRefreshReloadsOrShowsEmpty() {
        login(ZHANGSAN);
        PaiHangBangActivity a = Robolectric.buildActivity(PaiHangBangActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list);
        View layout = a.findViewById(R.id.refreshLayout);
        waitFor("chart", () -> list.getCount() == 2);
        // A negative distance pulls up to load more and a positive one pulls down to refresh, as
        // this test uses them; with only one page, the pull-up leaves the count at 2.
        pull(layout, -150);
        waitForToast("没有更多了");
        assertEquals(2, list.getCount());

        // With the token emptied, the refresh reloads nothing. The adapter is already empty right
        // after the pull, but the empty view appears only once the reply is handled, hence the
        // waitFor.
        login("");
        pull(layout, 150);
        assertEquals(0, list.getAdapter().getCount());
        waitFor("empty view", () -> a.findViewById(R.id.nulldata).getVisibility() == View.VISIBLE);
    }
}
