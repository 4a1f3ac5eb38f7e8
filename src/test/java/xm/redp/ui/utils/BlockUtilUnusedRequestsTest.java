/*
 * Each test starts BlockUtil calls on new threads and never reads their return values. Instead it
 * waits, by type, for the reply beans posted on the default EventBus and collected by an Events
 * subscriber registered before the test. Changes a call makes on the server, such as a paid
 * dividend or a replaced city ad, are checked through server.moneyOf or by a later call.
 */
package xm.redp.ui.utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import xm.redp.ui.AppTest;
import xm.redp.ui.netbean.caizuanfenhong.CaiZuanFenHong;
import xm.redp.ui.netbean.cityloadinfo.CityMaster;
import xm.redp.ui.netbean.cmad.CityMasterAd;
import xm.redp.ui.netbean.czrule.CzRule;
import xm.redp.ui.netbean.sheng.Sheng;
import xm.redp.ui.netbean.shi.Shi;
import xm.redp.ui.netbean.xian.Xian;

/** The BlockUtil requests that no screen makes yet, each answered by the stand-in as an event. */
public class BlockUtilUnusedRequestsTest extends AppTest {

    /**
     * With the default POSTING thread mode, these handlers run on whichever thread posted, here
     * the request threads, while next scans on the test thread. The copy-on-write list lets both
     * use it at the same time.
     */
    public static class Events {
        final List<Object> got = new CopyOnWriteArrayList<>();

        @Subscribe public void on(CzRule e) { got.add(e); }
        @Subscribe public void on(Sheng e) { got.add(e); }
        @Subscribe public void on(Shi e) { got.add(e); }
        @Subscribe public void on(Xian e) { got.add(e); }
        @Subscribe public void on(CaiZuanFenHong e) { got.add(e); }
        @Subscribe public void on(CityMasterAd e) { got.add(e); }
        @Subscribe public void on(CityMaster e) { got.add(e); }

        /** Waits for the next event of this type and takes it off the list. */
        <T> T next(Class<T> type) {
            AtomicReference<Object> found = new AtomicReference<>();
            waitFor(type.getSimpleName(), () -> {
                // Removing the match means two calls for the same type, as in the dividend test,
                // return the first reply and then the second, never the same one twice. remove
                // returns true here, which ends the wait.
                for (Object o : got) if (type.isInstance(o)) { found.set(o); return got.remove(o); }
                return false;
            });
            return type.cast(found.get());
        }
    }

    /**
     * JUnit builds a new test instance for each test method, so every test gets an empty list.
     */
    private final Events events = new Events();

    @Before
    public void subscribe() {
        EventBus.getDefault().register(events);
    }

    private static void inBackground(Runnable request) {
        new Thread(request).start();
    }

    /**
     * The province, city and area beans each declare their own class named List. A row is matched
     * against the shi and xian ones, and anything else is cast to the sheng one.
     */
    private static List<String> names(List<?> rows) {
        List<String> names = new ArrayList<>();
        for (Object r : rows) {
            names.add(r instanceof xm.redp.ui.netbean.shi.List ? ((xm.redp.ui.netbean.shi.List) r).getName()
                    : r instanceof xm.redp.ui.netbean.xian.List ? ((xm.redp.ui.netbean.xian.List) r).getName()
                    : ((xm.redp.ui.netbean.sheng.List) r).getName());
        }
        return names;
    }

    @Test
    public void ruleAndRegionLookUps() {
        // All four lookups run at once and their replies may arrive in any order, which is why
        // each one is taken out by its type.
        inBackground(() -> BlockUtil.getcaizuanrule(ZHANGSAN));
        inBackground(() -> BlockUtil.getsheng(ZHANGSAN));
        inBackground(() -> BlockUtil.getshi(ZHANGSAN, "440000"));
        inBackground(() -> BlockUtil.getxian(ZHANGSAN, "440100"));

        CzRule rule = events.next(CzRule.class);
        assertEquals("每日按持有钻石数量分配平台分红", rule.getData().getRule());
        assertEquals("多邀请好友、多抢红包可获得更多钻石", rule.getData().getTricks());
        Sheng sheng = events.next(Sheng.class);
        assertEquals(Long.valueOf(1), sheng.getData().getLairdAreaOn());
        assertEquals(Arrays.asList("北京市", "上海市", "广东省"), names(sheng.getData().getList()));
        assertEquals(Arrays.asList("广州市", "深圳市"), names(events.next(Shi.class).getData().getList()));
        assertEquals(Arrays.asList("荔湾区", "天河区"), names(events.next(Xian.class).getData().getList()));
    }

    @Test
    public void claimingTheDiamondDividendPaysItOnce() {
        inBackground(() -> BlockUtil.postCaiZuanFenHong(ZHANGSAN));
        CaiZuanFenHong first = events.next(CaiZuanFenHong.class);
        assertEquals(Long.valueOf(1), first.getCode());
        assertEquals("领取成功，获得3.50元", first.getMsg());
        assertEquals("503.50", server.moneyOf(ZHANGSAN));

        // Api.receiveDividend sets dividendCents to 0 before adding it to the balance. The second
        // claim therefore gets code 0, and 503.50 stays unchanged.
        inBackground(() -> BlockUtil.postCaiZuanFenHong(ZHANGSAN));
        CaiZuanFenHong again = events.next(CaiZuanFenHong.class);
        assertEquals(Long.valueOf(0), again.getCode());
        assertEquals("暂无可领取的分红", again.getMsg());
        assertEquals("503.50", server.moneyOf(ZHANGSAN));
    }

    @Test
    public void onlyTheLordUpdatesTheCityAd() {
        String image = server.baseUrl() + "img/new-ad.png";
        // LISI is refused because Api.updateAd accepts only the city's current lord. ZHANGSAN's
        // update then succeeds. Reading the city back as LISI shows that any user sees the new ad,
        // with the single image URL kept as a one-item list.
        inBackground(() -> BlockUtil.postlaird_updatead(LISI, "李四的广告", image, "310100"));
        CityMasterAd refused = events.next(CityMasterAd.class);
        assertEquals(Long.valueOf(0), refused.getCode());
        assertEquals("您不是该城城主", refused.getMsg());

        inBackground(() -> BlockUtil.postlaird_updatead(ZHANGSAN, "上海新广告", image, "310100"));
        CityMasterAd updated = events.next(CityMasterAd.class);
        assertEquals(Long.valueOf(1), updated.getCode());
        assertEquals("广告已更新", updated.getMsg());

        inBackground(() -> BlockUtil.getCityInfo(LISI, "310100"));
        xm.redp.ui.netbean.cityloadinfo.Ad ad = events.next(CityMaster.class).getData().getData().getAd();
        assertEquals("上海新广告", ad.getContent());
        assertEquals(Arrays.asList(image), ad.getImages());
    }

    @Test
    public void urlImageLoadsTheStandInsPictureAndNullForABadAddress() {
        AtomicReference<Bitmap[]> got = new AtomicReference<>();
        // Both downloads run in sequence on one thread, so got is set only after both have
        // returned, and waitFor polls until then. The missing path must give null rather than
        // throw.
        inBackground(() -> got.set(new Bitmap[]{
                BlockUtil.getURLimage(server.baseUrl() + "img/avatar1001.png"),
                BlockUtil.getURLimage(server.baseUrl() + "img/missing.jpg")}));
        waitFor("images", () -> got.get() != null);
        assertEquals(16, got.get()[0].getWidth());
        assertNull(got.get()[1]);
    }
}
