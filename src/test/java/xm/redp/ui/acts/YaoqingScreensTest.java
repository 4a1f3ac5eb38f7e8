/*
 * Covers the invite screens against the test server. register plays a second phone through the raw
 * api helper: a WeChat login, an SMS code request, and then the invite call with the code the
 * server recorded, so that new invitees exist before a screen loads. The list tests use pull on
 * the refresh layout to page and reload, and scrollDownAndPullUp moves the inner list to its end
 * before pulling up. The ranking tests switch between yesterday and today tabs on Top_invActivity
 * and check row counts, rank text and rank icons.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.maidian.czsm.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import xm.redp.ui.AppTest;

/** The invite screens: share, rules, my invites and the invite ranking. */
public class YaoqingScreensTest extends AppTest {

    /** A new WeChat user registers with the invite code, as on another phone. */
    private static void register(String wxCode, String mobile, String inviteCode) throws Exception {
        // The empty token logs in anew; the server then gives back the token bound to this WeChat
        // code.
        api("", "api/login/wechat", "code=" + wxCode);
        String token = server.tokenOfWxCode(wxCode);
        api(token, "api/sms/code", "mobile=" + mobile);
        // The SMS code is read back from the server for this number, so the invite call passes the
        // code check. The reply is used as the assertion message, so a refusal shows the server's
        // text.
        String reply = api(token, "api/user/invite", "invite_code=" + inviteCode + "&mobile=" + mobile
                + "&sms_code=" + server.lastSmsCode(mobile));
        assertTrue(reply, reply.contains("注册成功"));
    }

    /** Scrolls the list to its end as the user would, then pulls up further. */
    private static void scrollDownAndPullUp(View layout) {
        // Lets a second of main-looper time pass first, so posted work runs before the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewGroup) layout).getChildAt(0).scrollTo(0, Integer.MAX_VALUE / 4);
        // The scroll target is large, so the list is taken to its end before the pull-up.
        pull(layout, -150);
    }

    @Test
    public void shareScreenSavesTheInviteImageAndSharesThroughThePopup() {
        login(ZHANGSAN);
        YaoqingActivity a = Robolectric.buildActivity(YaoqingActivity.class).setup().get();
        ImageView image = a.findViewById(R.id.iv_share_image);
        // The image is shown after a reply, and exactly one file is then expected in the
        // citymaster folder; its path is what goes to WeChat.
        waitFor("invite image", () -> image.getDrawable() != null);
        File dir = new File(Environment.getExternalStorageDirectory(), "citymaster");
        String[] saved = dir.list();
        assertEquals(1, saved.length);

        // Opening the popup dims the window to alpha 0.5; picking a target closes the popup and
        // restores 1.
        a.findViewById(R.id.tv_share).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0f);
        assertEquals("朋友圈", text(popup.getContentView(), R.id.pengyouquan));
        popup.getContentView().findViewById(R.id.weixinghaoyou).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0f);
        // WeChat's share screen gets the saved image, for a chat (scene 0) or the moments (scene 1).
        Intent wx = nextStarted(a);
        // The share leaves as an intent to the WeChat package carrying the saved file's path.
        // weixinghaoyou gives scene 0, and pengyouquan, tapped on a newly opened popup, gives
        // scene 1.
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals(new File(dir, saved[0]).getPath(), wx.getStringExtra("_wximageobject_imagePath"));
        assertEquals(0, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        a.findViewById(R.id.tv_share).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pengyouquan).performClick();
        assertEquals(1, nextStarted(a).getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void shareInfoRefusedShowsTheMessageAndRulesAreHiddenAndEmpty() {
        // Without a login the share info is refused with a toast, and the right-hand top bar item
        // stays hidden.
        YaoqingActivity share = Robolectric.buildActivity(YaoqingActivity.class).setup().get();
        waitForToast("登录失效，请重新登录");
        assertEquals(View.GONE, share.findViewById(R.id.topbar_tv_right).getVisibility());
        YaoqingRuleActivity rules = Robolectric.buildActivity(YaoqingRuleActivity.class).setup().get();
        // The rules list also has no rows, and the back icon finishes that screen.
        assertEquals(0, ((ListView) rules.findViewById(R.id.lv_rule)).getCount());
        rules.findViewById(R.id.iv_back).performClick();
        assertTrue(rules.isFinishing());
    }

    @Test
    public void myInvitesListInviteesAndWhetherTheyGrabbedAPacket() throws Exception {
        // LISI grabs packet 1 first. LISI's row therefore shows 1.00 earned and the activated
        // text, while the other invitee shows the unactivated text.
        api(LISI, "api/redbag/rob", "id=1");
        login(ZHANGSAN);
        MyYaoqingActivity a = Robolectric.buildActivity(MyYaoqingActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_invitation_detail);
        waitFor("invites", () -> list.getCount() == 2);
        // tv_runshu shows the invitee total, 2.
        assertEquals("2", text(a, R.id.tv_runshu));
        assertEquals("王五", text(row(list, 0), R.id.tv_name));
        assertEquals("未激活", text(row(list, 0), R.id.tv_isActivated));
        assertEquals("李四", text(row(list, 1), R.id.tv_name));
        assertEquals("1.00", text(row(list, 1), R.id.tv_shouyi));
        assertEquals("激活", text(row(list, 1), R.id.tv_isActivated));
    }

    @Test
    public void myInvitesReplyWithoutDataLeavesTheScreenUsable() throws Exception {
        // A reply with code 1 but no data must leave the list empty without a crash; a pull-down
        // then gets the normal reply with 2 rows.
        server.replyOnce("/api/user/invitelist", "{\"code\":1}");
        login(ZHANGSAN);
        MyYaoqingActivity a = Robolectric.buildActivity(MyYaoqingActivity.class).setup().get();
        // There is no state to wait on here, so the test sleeps for the request and then idles the
        // looper to run its handler.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.findViewById(R.id.lv_invitation_detail);
        assertEquals(0, list.getCount());
        pull(a.findViewById(R.id.refreshLayout), 150);
        waitFor("invites", () -> list.getCount() == 2);
    }

    @Test
    public void myInvitesPageOnPullUpAndReloadOnPullDown() throws Exception {
        // Nine new invitees plus the two already there make 11. The first page holds 10, the first
        // pull-up adds the last row, and the second finds no more.
        for (int i = 0; i < 9; i++) {
            register("wx-new" + i, "1390000000" + i, "ZS1001");
        }
        login(ZHANGSAN);
        MyYaoqingActivity a = Robolectric.buildActivity(MyYaoqingActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_invitation_detail);
        View layout = a.findViewById(R.id.refreshLayout);
        waitFor("first page", () -> list.getCount() == 10);
        // The count text shows the total of 11, not the page size.
        assertEquals("11", text(a, R.id.tv_runshu));
        scrollDownAndPullUp(layout);
        waitFor("second page", () -> list.getCount() == 11);
        // The earlier invitee lands on the second page, at index 10.
        assertEquals("李四", text(row(list, 10), R.id.tv_name));
        scrollDownAndPullUp(layout);
        waitForToast("没有更多了");
        ((ViewGroup) layout).getChildAt(0).scrollTo(0, 0);
        // Back at the top, a pull-down reloads only the first page, 10 rows.
        pull(layout, 150);
        waitFor("reloaded", () -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void inviteRankingShowsYesterdayThenTodayWithRankIcons() throws Exception {
        // Three invitees are registered under three invite codes. The yesterday tab, which loads
        // first, still has one row, and today's has four.
        register("wx-new1", "13900000001", "WW1003");
        register("wx-new2", "13900000002", "ZL1004");
        register("wx-new3", "13900000003", "ZS1001");
        login(ZHANGSAN);
        Top_invActivity a = Robolectric.buildActivity(Top_invActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_recharge_top);
        waitFor("yesterday", () -> list.getCount() == 1);
        // The loading dialog must be closed once the list is filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.tv_today_top).performClick();
        waitFor("today", () -> list.getCount() == 4);
        String[] names = {"张三", "李四", "王五", "赵六"};
        int[] icons = {R.mipmap.icon_rank_1, R.mipmap.icon_rank_2, R.mipmap.icon_rank_3};
        for (int i = 0; i < 4; i++) {
            View r = row(list, i);
            assertEquals(names[i], text(r, R.id.tv_name));
            assertEquals(String.valueOf(i + 1), text(r, R.id.tv_rank));
            Drawable bg = r.findViewById(R.id.tv_rank).getBackground();
            // Rows 0 to 2 carry icon backgrounds and the fourth row has none; the missing
            // background is mapped to -1 so both cases fit one assertion.
            assertEquals(i < 3 ? icons[i] : -1, bg == null ? -1 : shadowOf(bg).getCreatedFromResId());
        }
        assertEquals("2", text(row(list, 0), R.id.tv_num));
        assertEquals("2.0", text(row(list, 0), R.id.tv_money));
        a.findViewById(R.id.tv_yesterday_top).performClick();
        waitFor("yesterday again", () -> list.getCount() == 1);
        assertEquals("1", text(row(list, 0), R.id.tv_num));
    }

    @Test
    public void inviteRankingTabWithoutInvitesShowsNoRows() {
        login(ZHANGSAN);
        Top_invActivity a = Robolectric.buildActivity(Top_invActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_recharge_top);
        waitFor("yesterday", () -> list.getCount() == 1);
        // An empty data array for the today tab must clear the list to 0 rows instead of keeping
        // yesterday's row.
        server.replyOnce("/api/invite/chart", "{\"code\":1,\"msg\":\"ok\",\"data\":[]}");
        a.findViewById(R.id.tv_today_top).performClick();
        waitFor("today's empty ranking", () -> list.getCount() == 0);
    }

    @Test
    public void inviteRankingRefusedShowsTheMessage() {
        // Without a login the ranking is refused with a toast, and the loading dialog is closed
        // anyway.
        Robolectric.buildActivity(Top_invActivity.class).setup();
        waitForToast("登录失效，请重新登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
