/*
 * Tests that a row in MyHongBaoActivity's sent or received list opens HongBaoShowInfoActivity with
 * that packet's detail. openFirstRowOf finds the list fragment by class, waits for exactly one
 * row, clicks it, and builds the detail screen from the intent that click started. The
 * received-packet test first lets LISI grab packet 1 through HongBaoInfoActivity, so that the
 * received list has a row.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import xm.redp.ui.AppTest;
import xm.redp.ui.fragment.Fragment_hongbao_recive;
import xm.redp.ui.fragment.Fragment_hongbao_send;

public class HongBaoShowInfoActivityTest extends AppTest {

    /** Opens 我的红包 and taps the first row of the list held by the fragment of the given class. */
    private HongBaoShowInfoActivity openFirstRowOf(Class<? extends Fragment> list) {
        MyHongBaoActivity mine = Robolectric.buildActivity(MyHongBaoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = null;
        // The last fragment of the class is kept; if none matches, fragment stays null and the
        // next line throws.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) if (list.isInstance(f)) fragment = f;
        ListView rows = fragment.getView().findViewById(R.id.lv_hongbao_list);
        waitFor("list row", () -> rows.getAdapter().getCount() == 1);
        // The row's own view is passed as the clicked view, as a real tap would supply.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent started = nextStarted(mine);
        assertEquals(HongBaoShowInfoActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(HongBaoShowInfoActivity.class, started).setup().get();
    }

    @Test
    public void sentPacketRowShowsItsDetail() {
        login(ZHANGSAN);
        HongBaoShowInfoActivity detail = openFirstRowOf(Fragment_hongbao_send.class);
        View root = detail.getWindow().getDecorView();
        waitForText(root, R.id.tv_tell_content, "张三的全国红包");
        assertEquals("红包详情", text(detail, R.id.topbar_tv_title));
        assertEquals("张三", text(detail, R.id.tv_hongbao_name));
        assertEquals("5.00", text(detail, R.id.tv_hongbao_money));
        assertEquals("...3人领取", text(detail, R.id.tv_lingquren_num));
        // A packet sent by a user is introduced with this prefix, while a system packet uses the
        // one checked in the other test.
        assertEquals("商圈用户对大家说：", text(detail, R.id.tv_guangbo_tell));
    }

    @Test
    public void receivedSystemPacketRowShowsSystemDetail() {
        login(LISI);
        Intent grab = new Intent(app, HongBaoInfoActivity.class).putExtra("hongbaoid", 1L);
        Robolectric.buildActivity(HongBaoInfoActivity.class, grab).setup();
        // Seven seconds of looper time run the grab countdown to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // LISI's 20.00 plus the 1.00 grabbed gives 21.00; waiting for it ensures the received list
        // will have the row.
        waitFor("grab", () -> "21.00".equals(server.moneyOf(LISI)));

        HongBaoShowInfoActivity detail = openFirstRowOf(Fragment_hongbao_recive.class);
        waitForText(detail.getWindow().getDecorView(), R.id.tv_tell_content, "系统红包，欢迎使用");
        assertEquals("城主红包", text(detail, R.id.tv_hongbao_name));
        assertEquals("10.00", text(detail, R.id.tv_hongbao_money));
        assertEquals("系统对大家说：", text(detail, R.id.tv_guangbo_tell));
    }
}
