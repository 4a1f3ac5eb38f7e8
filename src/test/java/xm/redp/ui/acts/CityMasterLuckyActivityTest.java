/*
 * Robolectric tests for CityMasterLuckyActivity: each logs in as ZHANGSAN, builds the activity and
 * waits for the server's current lord to appear before checking the screen. The countdown test
 * reads the on-screen text through secondsShown and moves the main looper's clock, so elapsed time
 * can be compared to the second. The second test uses buyFromBalance from
 * LordJiaoYIDaTingActivityTest to change the lord on the server. It then taps the bottom bar to
 * reload, and finally clears the login so the same tap fails.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static xm.redp.ui.acts.LordJiaoYIDaTingActivityTest.buyFromBalance;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.maidian.czsm.R;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;

import xm.redp.ui.AppTest;

public class CityMasterLuckyActivityTest extends AppTest {

    /** Seconds shown by a countdown text such as "1天23:59:58后开奖". */
    private static long secondsShown(String text) {
        // The day group is optional, so "00:00:00后开奖" also matches with group 1 null; hours,
        // minutes and seconds must be exactly two digits each.
        Matcher m = Pattern.compile("(?:(\\d+)天)?(\\d\\d):(\\d\\d):(\\d\\d)后开奖").matcher(text);
        // The screen text is the assertion message, so a mismatch shows what was displayed;
        // without a match the group calls below would throw.
        assertTrue(text, m.matches());
        long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
        // Worked example: "1天23:59:58" gives ((1*24+23)*60+59)*60+58 = 172798 seconds.
        return ((days * 24 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 60 + Long.parseLong(m.group(4));
    }

    @Test
    public void showsTheLuckyLordRulesAndCountsDownTheTimeLeft() {
        login(ZHANGSAN);
        CityMasterLuckyActivity a = Robolectric.buildActivity(CityMasterLuckyActivity.class).setup().get();
        waitForText(a.getWindow().getDecorView(), R.id.tv_city_master_name, "王五");
        assertEquals("广东省广州市", text(a, R.id.tv_city_master_location));
        assertEquals("88.88", text(a, R.id.tv_city_master_price));
        assertEquals(View.GONE, a.findViewById(R.id.l_nolucky).getVisibility());
        ListView rules = a.findViewById(R.id.rule_lucky_list);
        assertEquals(1, rules.getCount());
        assertEquals("活动结束时的广州城主获得幸运奖金",
                text(rules.getAdapter().getView(0, null, rules), R.id.tv_city_master_power_1));

        // The draw is two days after the seed was loaded, a few seconds ago.
        long left = secondsShown(text(a, R.id.tv_daojishi));
        // 172800 is 2*24*3600; the lower bound leaves 120 seconds of slack for the real time spent
        // loading before this read.
        assertTrue(left + "", left <= 172800 && left > 172800 - 120);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // Idling the looper for one hour must lower the shown value by exactly 3600, so the
        // countdown has to follow the looper's clock.
        assertEquals(left - 3600, secondsShown(text(a, R.id.tv_daojishi)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(2));
        // Two more days would take the time left below zero; the text is expected to stop at all
        // zeros.
        assertEquals("00:00:00后开奖", text(a, R.id.tv_daojishi));
    }

    @Test
    public void bottomBarReloadsTheNewLordOrShowsWhyItCannot() throws Exception {
        login(ZHANGSAN);
        CityMasterLuckyActivity a = Robolectric.buildActivity(CityMasterLuckyActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitForText(root, R.id.tv_city_master_name, "王五");
        // The purchase goes straight to the server, so the screen keeps the old lord until the
        // bottom bar reloads it.
        buyFromBalance(ZHANGSAN, "440100");
        a.findViewById(R.id.llt_city_master_bottom).performClick();
        waitForToast("从服务器再次获取，请稍后");
        waitForText(root, R.id.tv_city_master_name, "张三");

        // With an empty token the next reload fails with the expired-login toast, and the no-lucky
        // view becomes visible.
        login("");
        a.findViewById(R.id.llt_city_master_bottom).performClick();
        waitForToast("登录失效，请重新登录");
        assertEquals(View.VISIBLE, a.findViewById(R.id.l_nolucky).getVisibility());
    }
}
