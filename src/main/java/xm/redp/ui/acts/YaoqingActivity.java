/*
 * Shows an invite image and shares it to WeChat as an image message. onCreate subscribes to
 * EventBus and starts a background thread that calls BlockUtil.getShare with the stored token. The
 * reply arrives as a Share event in getDetails on the main thread. getDetails then loads the
 * invite image on another thread through Glide, writes it to external storage, shows it, and keeps
 * the file path in sImagePath. Tapping tv_share opens a RewritePopwindow whose two buttons lead
 * through onClick to share, which sends a request built from sImagePath; the subscription ends in
 * onDestroy.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.maidian.czsm.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.h5shareinfo.Data;
import xm.redp.ui.netbean.h5shareinfo.Share;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.RewritePopwindow;
import xm.redp.ui.utils.SpUtil;

/**
 * 查看邀请码的界面
 */
public class YaoqingActivity extends AppCompatActivity implements View.OnClickListener {
    private WebView webView;
    private TextView topbar_tv_right;
    private TextView topbar_tv_title;
    private ImageView topbar_iv_back;
    private RewritePopwindow mPopwindow;
    private RoundCornerImageView iv_share_image;
    /**
     * Written on the image worker thread in getDetails once the file is saved, and read by share
     * as the image path; it stays null until that save has run.
     */
    private String sImagePath;
    private String inviteH5;
    /**
     * Created and registered in onCreate; share sends every request through it.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Falls back to 1000 when the intent carries no "rds" extra, so the title then reads
        // 红包范围：1000米.
        long rds = getIntent().getLongExtra("rds",1000);
        webView = findViewById(R.id.iv_share_web);
        iv_share_image = findViewById(R.id.iv_share_image);
        // Registration comes before the request thread starts, so getDetails is already subscribed
        // when a Share event is posted.
        EventBus.getDefault().register(this);
        // The network call runs off the main thread and its result only comes back through the
        // Share event, not through a return value here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getShare(SpUtil.getToken(getApplication()));
            }
        }).start();
        findViewById(R.id.tv_share).setOnClickListener(this);
        topbar_tv_right = findViewById(R.id.topbar_tv_right);
        topbar_tv_right.setText("活动规则");
        // The rule button keeps its listener, but it cannot be tapped while it is GONE.
        topbar_tv_right.setVisibility(View.GONE);
        topbar_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YaoqingActivity.this.startActivity(new Intent(YaoqingActivity.this, YaoqingRuleActivity.class));
            }
        });
        topbar_tv_title = findViewById(R.id.topbar_tv_title);
        topbar_tv_title.setText("红包范围：" + rds + "米");
        topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
        topbar_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The checkSignature argument is false, and the same app id is then registered with the
        // SDK before any share can be sent.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Delivered on the main thread, so the Toast in the else branch can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetails(Share share) {
        if (share != null) {
            // Code 1 means success; any other code toasts the message, and a null message shows as
            // "null" because of the "" + concatenation.
            if (share.getCode() == 1) {
                Data data = share.getData();
                inviteH5 = data.getInviteH5();
                String inviteImage = data.getInviteImage();
                Jlog.Log("inviteImage = " + inviteImage);
                // A null image address skips loading entirely, leaving sImagePath and the image
                // view unchanged.
                if (inviteImage != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // get() blocks until the bitmap is ready, which is why this runs
                                // on its own thread; SIZE_ORIGINAL keeps the source dimensions.
                                Bitmap bitmap = Glide.with(YaoqingActivity.this).asBitmap().load(inviteImage)
                                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                // The file is written before the bitmap is shown, and sImagePath
                                // is assigned from this worker thread.
                                sImagePath = saveImageToGallery(bitmap);
                                YaoqingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_share_image.setImageBitmap(bitmap);
                                    }
                                });
                            } catch (ExecutionException e) {
                                // A failed load shows a toast prefixed 错误1, an interrupted one a
                                // toast prefixed 错误2; each is posted back to the UI thread.
                                e.printStackTrace();
                                YaoqingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(YaoqingActivity.this, "错误1：" + e.toString(), Toast.LENGTH_LONG).show();
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                YaoqingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(YaoqingActivity.this, "错误2:" + e.toString(), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            } else {
                Toast.makeText(this, "" + share.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends to a chat session, then closes the popup and restores the window alpha to 1f.
     */
    public void weixinghaoyoucl(View v) {
        //分享至微信好友
        share(SHARE_TYPE.Type_WXSceneSession);
        mPopwindow.dismiss();
        mPopwindow.backgroundAlpha(YaoqingActivity.this, 1f);
    }

    public void pengyouquancl(View v) {
        //        分享至微信朋友圈
        share(SHARE_TYPE.Type_WXSceneTimeline);
        mPopwindow.dismiss();
        mPopwindow.backgroundAlpha(YaoqingActivity.this, 1f);
    }

    /**
     * Handles the share button and both popup buttons; the popup buttons get this listener only
     * after tv_share has created the popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weixinghaoyou:
                Jlog.Log("weixinghaoyou");
                weixinghaoyoucl(view);
                mPopwindow.dismiss();
                mPopwindow.backgroundAlpha(YaoqingActivity.this, 1f);
                break;
            case R.id.pengyouquan:
                Jlog.Log("pengyouquan");
                pengyouquancl(view);
                mPopwindow.dismiss();
                mPopwindow.backgroundAlpha(YaoqingActivity.this, 1f);
                break;
            case R.id.tv_share:
                // A new popup is built on each tap and replaces mPopwindow, which the share
                // handlers dismiss afterwards.
                mPopwindow = new RewritePopwindow(YaoqingActivity.this, null);
                mPopwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                mPopwindow.getFriendster().setOnClickListener(this);
                mPopwindow.getWeiXFriend().setOnClickListener(this);
                break;
        }
    }

    /**
     * Each constant maps to one SendMessageToWX scene in share.
     */
    enum SHARE_TYPE {
        Type_WXSceneSession,  //好友列表
        Type_WXSceneTimeline,  //朋友圈
    }

    /**
     * Wraps the saved file path in a WXImageObject, adds a title and description, and sends it
     * with a transaction id and the scene chosen by type.
     */
    public void share(SHARE_TYPE type) {
//        微信分享
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(sImagePath);
        WXMediaMessage msg = new WXMediaMessage(imgObj);
        msg.title = "分享";
        msg.description = "城主商盟";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // For example, a clock of 12345 ms gives the transaction id "Req12345".
        req.transaction = buildTransaction("Req");
        req.message = msg;
        switch (type) {
            case Type_WXSceneSession:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case Type_WXSceneTimeline:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }
        iwxapi.sendReq(req);
    }

    /**
     * Appends the current time in milliseconds to the prefix; a null prefix yields the
     * milliseconds alone.
     */
    private String buildTransaction(String req) {
        return (req == null) ? String.valueOf(System.currentTimeMillis()) : req + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG, where the quality value 100 has no effect because PNG is
     * lossless; recycling happens after compress because compress still needs the pixels.
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Ends the EventBus subscription made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Writes the bitmap as a JPEG at quality 60 into a "citymaster" folder under the external
     * storage root, named by the current milliseconds; at 12345 ms the result is
     * <root>/citymaster/12345.jpg. An IOException is only printed, and the path is returned
     * whether or not the write succeeded.
     */
    public String saveImageToGallery(Bitmap bmp) {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "citymaster";
        String fileName = System.currentTimeMillis() + ".jpg";
        File appDir = new File(dirPath);
        // mkdir creates only the last folder level, and its result is not checked.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dirPath + "/" + fileName;
    }
}
