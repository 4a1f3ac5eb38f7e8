/*
 * Checks the diamond screen with the seeded ZHANGSAN data. The grid must show three offers, and
 * only the third carries the slanted badge. Tapping the own-diamonds entry must open a records
 * list with one dividend row. An unknown token must end in the empty-records toast.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import xm.redp.ui.AppTest;
import xm.redp.ui.GridViewInScrollView;

public class CaizuanTest extends AppTest {

    @Test
    public void diamondGridBadgesLimitedOffersAndOpensTheRecords() {
        login(ZHANGSAN);
        CaizuangActivity zuan = Robolectric.buildActivity(CaizuangActivity.class).setup().get();
        GridViewInScrollView grid = zuan.findViewById(R.id.gridview);
        // The adapter is filled only after the server replies, so the test waits for all three
        // cells before reading them.
        waitFor("diamond list", () -> grid.getAdapter().getCount() == 3);
        String[][] cells = {{"每日签到", "1", "每天签到领取1颗钻石"}, {"邀请好友", "10", "每邀请一位好友得10颗钻石"},
                {"限时抢红包", "5", "活动期间抢红包额外得5颗钻石"}};
        for (int i = 0; i < 3; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(cells[i][0], text(cell, R.id.tv_name));
            assertEquals(cells[i][1], text(cell, R.id.tv_reward));
            assertEquals(cells[i][2], text(cell, R.id.tv_remark));
            // Only the third offer, at i == 2, shows the badge; the other two have it gone.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, cell.findViewById(R.id.slantedtv).getVisibility());
        }

        zuan.findViewById(R.id.mycaizuan).performClick();
        // The intent the click recorded is used to build the records screen, because Robolectric
        // does not start it.
        CaizuanFenHongActivity log = Robolectric.buildActivity(CaizuanFenHongActivity.class, nextStarted(zuan)).setup().get();
        ListAdapter rows = ((ListView) log.findViewById(R.id.log_list)).getAdapter();
        waitFor("diamond log", () -> rows.getCount() == 1);
        View row = rows.getView(0, null, null);
        assertEquals("钻石分红", text(row, R.id.tv_name));
        // The amount is shown with two decimals.
        assertEquals("1.20", text(row, R.id.tv_reward));
    }

    @Test
    public void recordsRefusedByTheServerShowTheEmptyToast() {
        // This token matches no seeded user, and the server's refusal ends in the empty toast.
        login("token-expired");
        Robolectric.buildActivity(CaizuanFenHongActivity.class).setup();
        waitForToast("无蓝钻记录");
    }
}
