/*
 * Tests the my-red-packets screen, which holds a received fragment and a sent fragment in a
 * ViewPager. page finds a fragment by type and returns its root view, list gets the ListView
 * inside it, and pullList drags the SmartRefreshLayout after scrolling its content to the matching
 * end. Packets are robbed through the API before the activity is built, so each list's first
 * request already returns them; server.addPacket creates extra packets for the paging test.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.maidian.czsm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import xm.redp.ui.AppTest;
import xm.redp.ui.fragment.Fragment_hongbao_recive;
import xm.redp.ui.fragment.Fragment_hongbao_send;

public class MyHongBaoActivityTest extends AppTest {

    /** The user takes packet id, as the user's other device would. */
    private static void rob(String token, long id) throws Exception {
        api(token, "api/redbag/rob", "id=" + id);
    }

    private static View page(MyHongBaoActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Takes the first fragment of the type and throws an AssertionError when there is
            // none, so a missing page fails clearly.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type);
    }

    private static ListView list(View page) {
        return page.findViewById(R.id.lv_hongbao_list);
    }

    /** A finger drag of dy pixels on the refresh layout: down pulls a refresh, up a load-more. */
    private static void pullList(View page, int dy) {
        SmartRefreshLayout layout = page.findViewById(R.id.refreshLayout);
        // The layout's first child is the scrolling content, and its own first child gives the
        // full content height.
        ViewGroup content = (ViewGroup) layout.getChildAt(0);
        // The layout allows a load-more only when the content sits at its bottom and a refresh
        // only when it sits at its top.
        content.scrollTo(0, dy < 0 ? content.getChildAt(0).getHeight() : 0); // scrolled to that end
        pull(layout, dy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the header/footer closes
    }

    @Test
    public void receivedAndSentListsOpenThePacket() throws Exception {
        // ZHANGSAN robs packet 1 before the screen opens, so the received list starts with that
        // row.
        rob(ZHANGSAN, 1);
        login(ZHANGSAN);
        MyHongBaoActivity activity = Robolectric.buildActivity(MyHongBaoActivity.class).setup().get();
        View received = page(activity, Fragment_hongbao_recive.class);
        // getChildCount counts rows already laid out, so the wait also covers the first layout
        // pass.
        waitFor("received row", () -> list(received).getChildCount() == 1);
        assertEquals("1.00", text(received, R.id.tv_top_left_num));
        // The top-right figure reads 501.00, the 1.00 robbed plus 500.00, the balance ZHANGSAN
        // shows in the registration test.
        assertEquals("501.00", text(received, R.id.tv_top_right_num));
        View row = list(received).getChildAt(0);
        assertEquals("城主红包", text(row, R.id.tv_guangbo_hongbao_name));
        assertEquals("系统红包，欢迎使用", text(row, R.id.tv_guangbo_hongbao_content));
        assertEquals("1/10", text(row, R.id.lastnumbers));
        list(received).performItemClick(row, 0, 0);
        // The packet id travels as a long extra; the default of -1 makes a missing extra fail.
        assertEquals(1L, nextStarted(activity).getLongExtra("hongbaoid", -1));

        ViewGroup tabs = activity.findViewById(R.id.indicator_myhongbao);
        // The second tab pages the ViewPager to the sent list.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_myhongbao)).getCurrentItem());
        View sent = page(activity, Fragment_hongbao_send.class);
        waitFor("sent row", () -> list(sent).getChildCount() == 1);
        assertEquals("5.00", text(sent, R.id.tv_top_left_num));
        assertEquals("1", text(sent, R.id.tv_top_right_num));
        row = list(sent).getChildAt(0);
        assertEquals("张三的全国红包", text(row, R.id.tv_guangbo_hongbao_content));
        // Sent rows prefix the remaining count with a label, here 0 of 3 left.
        assertEquals("红包剩余：0/3", text(row, R.id.lastnumbers));
        list(sent).performItemClick(row, 0, 0);
        assertEquals(2L, nextStarted(activity).getLongExtra("hongbaoid", -1));
    }

    @Test
    public void listsBuiltAgainShowTheirRowsAndPullDownEmptiesThemAtOnce() throws Exception {
        rob(ZHANGSAN, 1);
        login(ZHANGSAN);
        MyHongBaoActivity activity = Robolectric.buildActivity(MyHongBaoActivity.class).setup().get();
        waitFor("rows", () -> list(page(activity, Fragment_hongbao_recive.class)).getChildCount() == 1
                && list(page(activity, Fragment_hongbao_send.class)).getChildCount() == 1);
        // Paths line up with the fragment types by index.
        String[] paths = {"/api/user/recredbag", "/api/user/sendredbag"};
        Class<?>[] types = {Fragment_hongbao_recive.class, Fragment_hongbao_send.class};
        // rebuildView comes from AppTest; each list must load its row again for the recreated
        // view.
        for (Class<?> type : types) rebuildView(activity, type);
        for (int i = 0; i < types.length; i++) {
            View page = page(activity, types[i]);
            waitFor("rows again", () -> list(page).getChildCount() == 1);
            // The next request to that path gets an HTML body, so no rows come back. An empty list
            // right after the pull therefore shows that the rows were cleared when the pull
            // started.
            server.replyOnce(paths[i], "<html>error</html>"); // the refresh goes unanswered
            pullList(page, 600);
            assertEquals(0, list(page).getChildCount());
        }
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownStartsAgain() throws Exception {
        // Eleven extra packets of 1.00 are robbed, one page of ten plus one row.
        for (int i = 0; i < 11; i++) rob(ZHANGSAN, server.addPacket(null, 23.13, 113.26, "1.00", 1, 1));
        login(ZHANGSAN);
        MyHongBaoActivity activity = Robolectric.buildActivity(MyHongBaoActivity.class).setup().get();
        View received = page(activity, Fragment_hongbao_recive.class);
        waitFor("first page", () -> list(received).getCount() == 10);
        // The total sums every robbed packet, not only the rows on the first page.
        assertEquals("11.00", text(received, R.id.tv_top_left_num));

        pullList(received, -600);
        waitFor("second page", () -> list(received).getCount() == 11);
        // A third pull finds no further page, so the toast appears and the count stays at 11.
        pullList(received, -600);
        waitForToast("没有更多了");
        assertEquals(11, list(received).getCount());

        // One more packet raises the total to 12.00; the refresh then shows only the first page of
        // ten again.
        rob(ZHANGSAN, server.addPacket(null, 23.13, 113.26, "1.00", 1, 1));
        pullList(received, 600);
        waitFor("first page again", () -> "12.00".equals(text(received, R.id.tv_top_left_num)));
        assertEquals(10, list(received).getCount());
    }
}
