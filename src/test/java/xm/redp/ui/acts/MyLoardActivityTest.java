/*
 * Tests the my-city screen for an owner (ZHANGSAN) and a seller (LISI). Radio buttons switch
 * between the own-city and sold-city panels, each with its list and an empty-state view. Buttons
 * start LordInfoActivity, MyLordBuyListActivity and LordTQActivity, and the test builds the last
 * two from their intents to check what they load. visible accepts only VISIBLE or GONE, so an
 * INVISIBLE view fails either check.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import xm.redp.ui.AppTest;

public class MyLoardActivityTest extends AppTest {

    private static void visible(boolean expected, View v) {
        assertEquals(expected ? View.VISIBLE : View.GONE, v.getVisibility());
    }

    @Test
    public void lordSeesOwnCityOpensItAndHasNoSoldCity() {
        login(ZHANGSAN);
        MyLoardActivity a = Robolectric.buildActivity(MyLoardActivity.class).setup().get();
        ListView own = a.findViewById(R.id.lv_own_city);
        // Waits for the owner's single city before checking the panels, which depend on that
        // reply.
        waitFor("own cities", () -> own.getCount() == 1);
        // The has-city and no-city panels are chosen by whether the user owns a city.
        visible(true, a.findViewById(R.id.llt_has_city));
        visible(false, a.findViewById(R.id.llt_no_city));
        assertEquals("上海市", text(row(own, 0), R.id.tv_area));
        assertEquals("150.00", text(row(own, 0), R.id.tv_money));

        // Choosing the sell tab swaps the panels at once; the sold list fills later.
        a.findViewById(R.id.rb_sell_city).performClick();
        visible(false, a.findViewById(R.id.llt_own_city));
        visible(true, a.findViewById(R.id.llt_sell_city));
        // An empty sold list shows its placeholder text.
        waitFor("no sold city shown", () -> a.findViewById(R.id.tv_no_sell_city).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_sell_city)).getCount());

        a.findViewById(R.id.rb_own_city).performClick();
        visible(true, a.findViewById(R.id.llt_own_city));
        // A click on an own city passes its code 310100 under "jydt", the same key the trading
        // hall uses.
        own.performItemClick(row(own, 0), 0, 0);
        Intent info = nextStarted(a);
        assertEquals(LordInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("310100", info.getStringExtra("jydt"));
    }

    @Test
    public void sellerWithoutCitySeesEarningsAndSoldCity() {
        login(LISI);
        MyLoardActivity a = Robolectric.buildActivity(MyLoardActivity.class).setup().get();
        ListView sold = a.findViewById(R.id.lv_sell_city);
        waitFor("sold cities", () -> sold.getCount() == 1);
        assertEquals("上海市", text(row(sold, 0), R.id.tv_area));
        // LISI's sold row shows 136.36, the same city and amount as ZHANGSAN's purchase record
        // below.
        assertEquals("136.36", text(row(sold, 0), R.id.tv_money));
        visible(false, a.findViewById(R.id.tv_no_sell_city));
        // The total earnings field is filled by a separate reply, hence its own wait.
        waitForText(a.getWindow().getDecorView(), R.id.tv_hb_zonggushu, "136.36");
        // This field shows 0.0, not the two-decimal format of the amounts.
        assertEquals("0.0", text(a, R.id.tv_hb_gushu));
        waitFor("no own city", () -> a.findViewById(R.id.tv_no_own_city).getVisibility() == View.VISIBLE);
        visible(true, a.findViewById(R.id.llt_no_city));
        visible(false, a.findViewById(R.id.llt_has_city));
    }

    @Test
    public void buttonsOpenLordInfoPurchaseRecordsAndPrivileges() {
        login(ZHANGSAN);
        MyLoardActivity a = Robolectric.buildActivity(MyLoardActivity.class).setup().get();
        a.findViewById(R.id.tv_to_be_city_master).performClick();
        Intent info = nextStarted(a);
        assertEquals(LordInfoActivity.class.getName(), info.getComponent().getClassName());
        // The become-a-lord button opens LordInfoActivity without a city code.
        assertFalse(info.hasExtra("jydt"));

        a.findViewById(R.id.iv_city_master_record).performClick();
        Intent records = nextStarted(a);
        assertEquals(MyLordBuyListActivity.class.getName(), records.getComponent().getClassName());
        MyLordBuyListActivity b = Robolectric.buildActivity(MyLordBuyListActivity.class, records).setup().get();
        ListView bought = b.findViewById(R.id.list);
        waitFor("purchase records", () -> bought.getCount() == 1);
        assertEquals("上海市", text(row(bought, 0), R.id.tv_area));
        // The purchase record mirrors LISI's sale: city 上海市 and amount 136.36.
        assertEquals("136.36", text(row(bought, 0), R.id.tv_money));

        a.findViewById(R.id.tv_city_power_more).performClick();
        Intent tq = nextStarted(a);
        assertEquals(LordTQActivity.class.getName(), tq.getComponent().getClassName());
        LordTQActivity t = Robolectric.buildActivity(LordTQActivity.class, tq).setup().get();
        // The privileges screen fetches its rule text, so the test waits for it.
        waitForText(t.getWindow().getDecorView(), R.id.mssage, "城主节点规则：城主可获得所在城市红包的分成，并可发布城市广告。");
    }
}
