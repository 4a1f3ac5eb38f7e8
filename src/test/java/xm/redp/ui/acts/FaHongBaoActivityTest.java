/*
 * Robolectric tests for posting a red packet through FaHongBaoActivity. fill sets the amount,
 * count and message fields, publish taps OK and waits for the pay-choice AlertDialog, and pay
 * clicks one of its rows by index (0 WeChat, 1 Alipay, 2 balance, as the asserted labels show).
 * pickPicture goes through the add tile, the bottom popup and an ACTION_GET_CONTENT result
 * carrying a PNG written to the cache directory. Results are checked through server.moneyOf, the
 * packet detail fetched over HTTP by get, and the toasts or error posts when something fails.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.maidian.czsm.R;
import com.maidian.czsm.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import xm.redp.ui.AppTest;
import xm.redp.ui.fragment.Fragment_hongbao_zhufu;
import xm.redp.ui.utils.SpUtil;

public class FaHongBaoActivityTest extends AppTest {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", Base64.DEFAULT);

    @Test
    public void balancePaidPacketWithPictureIsPublishedOnTheMap() throws Exception {
        login(ZHANGSAN);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        // A last-known GPS fix lets MainActivity locate itself and load the packets nearby.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapView map = main.findViewById(R.id.amapview);
        // Both must be ready: the qiniu token before any picture upload, and a baseline of two
        // markers that later grows to three.
        waitFor("qiniu token and packets near", () -> SpUtil.getQiniuToken(app) != null
                && map.getMap().getMapScreenMarkers().size() == 2);

        main.findViewById(R.id.iv_hongbao_mark).performClick();
        // nextStarted(main) returns the intent the mark button started, so the form gets the same
        // extras as after a real tap.
        Activity fa = Robolectric.buildActivity(FaHongBaoActivity.class, nextStarted(main)).setup().get();
        pickPicture(fa);
        // A count of 2 shows the picked picture was added next to the add tile.
        assertEquals(2, ((RecyclerView) fa.findViewById(R.id.recycler)).getAdapter().getItemCount());

        fill(fa, "20", "4", "恭喜发财");
        ListView payNames = publish(fa);
        assertEquals("微信支付", payNames.getAdapter().getItem(0));
        assertEquals("支付宝支付", payNames.getAdapter().getItem(1));
        assertEquals("余额支付", payNames.getAdapter().getItem(2));
        // Row 2 is balance payment, which completes without an outside app, so the form finishes.
        payNames.performItemClick(null, 2, 2);
        waitFor("packet paid", fa::isFinishing);
        // The balance starts at 500.00; paying the 20 yuan packet leaves 480.00.
        assertEquals("480.00", server.moneyOf(ZHANGSAN));

        // the next fix reloads the packets: the new one is on the map, with the uploaded picture
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor("new packet on the map", () -> map.getMap().getMapScreenMarkers().size() == 3);
        // The packet with id 3 is read back as JSON, and its content, money and first image are
        // checked against what the form sent.
        JsonObject packet = new JsonParser().parse(new String(get(server.baseUrl() + "api/redbag/detail?id=3"), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals("恭喜发财", packet.get("content").getAsString());
        assertEquals("20.00", packet.get("money").getAsString());
        String image = packet.getAsJsonArray("images").get(0).getAsString();
        // The image URL must point into the server's files path, and the bytes it serves must
        // equal the picked PNG.
        assertTrue(image, image.startsWith(server.baseUrl() + "files/"));
        assertArrayEquals(PNG, get(image));
    }

    @Test
    public void weChatAndAlipayPaymentsThatFailLeaveThePacketUnpaid() {
        login(ZHANGSAN);
        Activity fa = Robolectric.buildActivity(FaHongBaoActivity.class).setup().get();
        fill(fa, "20", "4", "恭喜发财");

        // Row 0 is WeChat: the toast and the loading dialog show the payment was handed over, and
        // the reply arrives later through WXPayEntryActivity.
        pay(fa, 0);
        waitForToast("正在调起支付");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // Calling onResp with ERR_USER_CANCEL plays the WeChat callback; the loading dialog must
        // close in response.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancelled);
        waitFor("loading closed", () -> !loading.isShowing());

        pay(fa, 1);
        waitForToast("支付宝支付失败，用户中途取消");
        Dialog loading2 = ShadowDialog.getLatestDialog();
        waitFor("loading closed", () -> !loading2.isShowing());
        // Neither failed payment finishes the form or changes the 500.00 balance.
        assertFalse(fa.isFinishing());
        assertEquals("500.00", server.moneyOf(ZHANGSAN));
    }

    @Test
    public void formBuiltAgainUploadsAndAFailedUploadSaysSo() throws Exception {
        login(ZHANGSAN);
        String policy = "{\"scope\":\"redp\",\"deadline\":1}";
        // The saved token is "expired:0:" plus a URL-safe Base64 policy whose deadline is 1, and
        // the test expects the upload made with it to fail.
        SpUtil.savaQiniuToken(app, "expired:0:" + Base64.encodeToString(policy.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP));
        FaHongBaoActivity fa = Robolectric.buildActivity(FaHongBaoActivity.class).setup().get();
        // rebuildView recreates the Fragment_hongbao_zhufu view, so the upload must still work
        // from a form built again; idling lets the rebuild settle before the picture is picked.
        rebuildView(fa, Fragment_hongbao_zhufu.class);
        shadowOf(Looper.getMainLooper()).idle();
        pickPicture(fa);
        fill(fa, "20", "4", "恭喜发财");
        fa.findViewById(R.id.btn_diamond_ok).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // After the upload fails, the failure toast appears and the loading dialog opened by the
        // OK tap must close.
        waitForToast("图片上传失败，请重试");
        waitFor("loading closed", () -> !loading.isShowing());
    }

    @Test
    public void formMistakesShowTheirToastAndSendNothing() {
        login(ZHANGSAN);
        Activity fa = Robolectric.buildActivity(FaHongBaoActivity.class).setup().get();
        // Each row holds the amount, the count, the message and the toast expected; 19 is one
        // below the 20 yuan minimum named by its toast.
        String[][] cases = {{"", "4", "祝福", "请填入金额"}, {"19", "4", "祝福", "金额不能小于20元"},
                {"20", "", "祝福", "请分配最大红包数"}, {"20", "4", "", "请说些什么"}};
        for (String[] c : cases) {
            fill(fa, c[0], c[1], c[2]);
            fa.findViewById(R.id.btn_diamond_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No dialog of any kind was shown, so no loading or pay dialog opened and nothing was sent
        // for an invalid form.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /** The add tile opens the bottom popup, whose album entry starts Android's picker: it picks a PNG. */
    private void pickPicture(Activity fa) throws Exception {
        RecyclerView pictures = fa.findViewById(R.id.recycler);
        // Child 0's own_grid_fiv is the add tile on an empty picture grid.
        pictures.getChildAt(0).findViewById(R.id.own_grid_fiv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        // The started intent carries its request code, so receiveResult can route the picked file
        // back to the form.
        Intent picker = shadowOf(fa).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File png = new File(app.getCacheDir(), "pick.png");
        Files.write(png.toPath(), PNG);
        shadowOf(fa).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Publishes the filled form; once its pictures are uploaded, the pay dialog's list (pay_name). */
    private static ListView publish(Activity fa) {
        fa.findViewById(R.id.btn_diamond_ok).performClick();
        // A dialog without a list view does not count, so the wait continues until the pay-choice
        // dialog is the latest.
        waitFor("pay dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static void pay(Activity fa, int index) {
        publish(fa).performItemClick(null, index, index);
    }

    private static void fill(Activity fa, String amount, String count, String tip) {
        ((TextView) fa.findViewById(R.id.et_zongjine)).setText(amount);
        ((TextView) fa.findViewById(R.id.et_hongbaogeshu)).setText(count);
        ((TextView) fa.findViewById(R.id.et_tip)).setText(tip);
    }

    /** What the stand-in serves at url, asked as 张三. */
    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The token header makes the server answer as ZHANGSAN.
        c.setRequestProperty("token", ZHANGSAN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the body in 4096-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void applyAndPaymentRepliesOutOfShapePostErrors() {
        login(ZHANGSAN);
        Errors errors = errors();
        Activity fa = Robolectric.buildActivity(FaHongBaoActivity.class).setup().get();
        fill(fa, "20", "4", "恭喜发财");
        // replyOnce makes only the next apply call return HTML instead of JSON; the second payment
        // passes apply and fails at the unified pay call instead.
        server.replyOnce("/api/redbag/apply", "<html>error</html>");
        pay(fa, 2);
        errors.waitFor("红包发送失败，错误：");

        server.replyOnce("/api/pay/unified", "<html>error</html>");
        pay(fa, 2);
        errors.waitFor("交易失败，错误：");
        assertFalse(fa.isFinishing());
        // Neither failure charges the balance or closes the form.
        assertEquals("500.00", server.moneyOf(ZHANGSAN));
    }
}
