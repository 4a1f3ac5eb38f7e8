/*
 * Tests for HongBaoInfoActivity on packet 1. Here the countdown follows the main looper, so
 * idleSeconds advances it without real waiting. They check the detail fields, the hidden back icon
 * during the countdown, a single wallet credit when it ends, and a refusal when the same user
 * opens the packet again. They also cover the expired-login path, the image viewer with its
 * long-press save option, and the error post for a malformed detail reply.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import xm.redp.ui.AppTest;
import xm.redp.ui.utils.SpUtil;

public class HongBaoInfoActivityTest extends AppTest {

    /** Packet #1 (system, 10.00 in 10 shares) as the map's packet dialog opens it. */
    private ActivityController<HongBaoInfoActivity> openPacket1() {
        Intent intent = new Intent(app, HongBaoInfoActivity.class).putExtra("hongbaoid", 1L);
        return Robolectric.buildActivity(HongBaoInfoActivity.class, intent).setup();
    }

    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void grabAfterCountdownCreditsWalletOnceOnly() throws InterruptedException {
        login(ZHANGSAN);
        ActivityController<HongBaoInfoActivity> first = openPacket1();
        HongBaoInfoActivity screen = first.get();
        View root = screen.getWindow().getDecorView();
        waitForText(root, R.id.tv_hongbao_name, "城主红包");
        assertEquals("10.00", text(screen, R.id.tv_hongbao_money));
        assertEquals("...10人领取", text(screen, R.id.tv_lingquren_num));
        assertEquals("广告内容：", text(screen, R.id.tv_guangbo_tell));

        // After one second the top bar shows 5秒 and the back icon is hidden.
        idleSeconds(1);
        assertEquals("5秒", text(screen, R.id.topbar_tv_left));
        assertEquals("倒计时结束后，获得红包", text(screen, R.id.tv_qianbao));
        assertEquals(View.GONE, screen.findViewById(R.id.topbar_iv_back).getVisibility());
        // Four seconds in, the back icon is still hidden and no grab has been sent, so the balance
        // is unchanged.
        idleSeconds(3);
        assertEquals(View.GONE, screen.findViewById(R.id.topbar_iv_back).getVisibility());
        assertEquals("500.00", server.moneyOf(ZHANGSAN));

        // Seven seconds in total end the countdown; the grab's reply turns the text to 已存入钱包.
        idleSeconds(3);
        waitForText(root, R.id.tv_qianbao, "已存入钱包");
        // The money field now shows the amount won, 1.0, with its unit beside it.
        assertEquals("1.0", text(screen, R.id.tv_hongbao_money));
        assertEquals("元", text(screen, R.id.tv_hongbao_money_tip));
        // The back icon returns only after the grab, and the balance is 500.00 plus 1.00.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.topbar_iv_back).getVisibility());
        assertEquals("501.00", server.moneyOf(ZHANGSAN));
        // Coming back to the screen, e.g. from the picture viewer, asks for the packet no more.
        first.pause().resume();
        // Two looper seconds, a short real sleep and a final idle give any request started by the
        // resume time to answer before the assertion.
        idleSeconds(2);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已存入钱包", text(screen, R.id.tv_qianbao));
        first.pause().stop().destroy();

        // The same user opening the packet again is refused when the countdown ends.
        HongBaoInfoActivity again = openPacket1().get();
        // The new screen's countdown ends after seven seconds; the server refuses the second grab
        // and the balance stays at 501.00.
        idleSeconds(7);
        waitForToast("您已经领取过这个红包");
        assertEquals("获取失败", text(again, R.id.tv_qianbao));
        assertEquals("501.00", server.moneyOf(ZHANGSAN));
    }

    @Test
    public void expiredLoginAtGrabGoesBackToLogin() {
        login("token-expired");
        HongBaoInfoActivity screen = openPacket1().get();
        // With the "token-expired" login, the grab's reply clears the token, starts
        // WxLoginActivity and finishes the screen.
        idleSeconds(7);
        waitForToast("登录失效，请从新登录");
        assertEquals(WxLoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("", SpUtil.getToken(app));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappedImageOpensViewerAndLongPressOffersSaving() {
        login(ZHANGSAN);
        HongBaoInfoActivity screen = openPacket1().get();
        GridView grid = screen.findViewById(R.id.gv_guangbo_images);
        waitFor("packet image", () -> grid.getAdapter().getCount() == 1);
        // The packet has one image; tapping it opens a dialog whose content is a ViewPager.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // The pager is the first child of the dialog's content view.
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
        waitFor("viewer page", () -> pager.getChildCount() == 1);

        // The long press must be handled (returns true) and opens an AlertDialog whose first item
        // is the save option.
        assertTrue(pager.getChildAt(0).performLongClick());
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存图片", shadowOf(choice).getItems()[0].toString());
    }

    @Test
    public void detailReplyOutOfShapePostsAnError() {
        login(ZHANGSAN);
        Errors errors = errors();
        // replyOnce is set before opening, so the first detail request gets HTML and its parse
        // error is posted.
        server.replyOnce("/api/redbag/detail", "<html>error</html>");
        openPacket1();
        errors.waitFor("获取红包详情失败失败，错误：");
    }
}
