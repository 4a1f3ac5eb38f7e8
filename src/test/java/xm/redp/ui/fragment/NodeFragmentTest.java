/*
 * Tests the hall tab, index 2 of MainActivity: its title, the rule text fetched from the server,
 * and the four links that start other screens. openHall logs in, builds the activity and selects
 * the tab. The rebuild test recreates the fragment's view through rebuildView to check that the
 * rule text is also filled into the new view.
 */
package xm.redp.ui.fragment;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import xm.redp.ui.AppTest;
import xm.redp.ui.acts.LordJiaoYIDaTingActivity;
import xm.redp.ui.acts.MainActivity;
import xm.redp.ui.acts.MyLoardActivity;
import xm.redp.ui.acts.PaiHangBangActivity;
import xm.redp.ui.acts.YaoqingActivity;

public class NodeFragmentTest extends AppTest {

    private MainActivity openHall() {
        login(ZHANGSAN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectTab(main, 2);
        return main;
    }

    @Test
    public void hallTabShowsTheRulesFromTheServer() {
        MainActivity main = openHall();
        assertEquals("大厅", text(main, R.id.common_title_tv));
        // Polls for the rule text, which arrives after a server reply.
        waitForText(main.getWindow().getDecorView(), R.id.tv_rule_content,
                "城主节点规则：城主可获得所在城市红包的分成，并可发布城市广告。");
    }

    @Test
    public void hallBuiltAgainShowsTheRulesAgain() {
        MainActivity main = openHall();
        // Reading through hall.getView makes sure the rebuilt view, not an old one, gets the text.
        Fragment hall = rebuildView(main, NodeFragment.class);
        waitForText(hall.getView(), R.id.tv_rule_content, "城主节点规则：城主可获得所在城市红包的分成，并可发布城市广告。");
    }

    @Test
    public void hallLinksOpenTheirScreens() {
        MainActivity main = openHall();
        // ids and screens are parallel arrays; each click must start the screen at the same index.
        int[] ids = {R.id.tv_my_city, R.id.tv_trade_hall, R.id.tv_city_master_top, R.id.tv_to_be_city_master};
        Class<?>[] screens = {MyLoardActivity.class, LordJiaoYIDaTingActivity.class,
                PaiHangBangActivity.class, YaoqingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }
}
