/*
 * Shows an ad page in a WebView and, after a countdown, asks for the red packet whose id came in
 * the intent. A Timer thread lowers count once a second and sends message 200 to the main-thread
 * handler. The handler shows the seconds left or, once count drops below zero, stops the timer and
 * calls BlockUtil.takeRedPak on a new thread. The answer arrives on the main thread as a
 * TakeRedPak EventBus event, where takeRedp shows the amount or handles an expired login or a
 * refusal. The countdown starts in onResume and is cancelled in onPause, and back and home keys
 * are swallowed so the screen is left through the top-left label.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.firstpage.ReFMapPage_rps;
import xm.redp.ui.netbean.takerp.Data;
import xm.redp.ui.netbean.takerp.TakeRedPak;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.CloseMain;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.CloseHB;

public class GuanggaoActivity extends AppCompatActivity {

    private WebView webView;

    private TextView topbar_tv_title, topbar_tv_left;
    private ImageView backimg;
    /**
     * Default ad page, loaded only when no ad URL is stored in preferences.
     */
    private String url = "https://cpc.billionfocus.com/api/dist.html?zoneid=YOUR_ZONE_ID#page1";
    /**
     * Red packet id from the "hongbaoid" extra, sent as a decimal string to takeRedPak; it stays 0
     * if the intent carried no extras.
     */
    private long rpId;
    /**
     * Set by startTimer, and cancelled in onPause and when the countdown ends.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanggao);

        EventBus.getDefault().register(this);
        topbar_tv_title = findViewById(R.id.topbar_tv_title);
        backimg = findViewById(R.id.topbar_iv_back);
        backimg.setVisibility(View.GONE);
        topbar_tv_left = findViewById(R.id.topbar_tv_left);
        topbar_tv_left.setVisibility(View.VISIBLE);

        // Without an extras bundle, getLong is called on null and throws; the catch swallows this
        // and rpId keeps 0.
        try {
            Bundle extras = getIntent().getExtras();
            rpId = extras.getLong("hongbaoid");
        } catch (Exception e) {
        }

        webView = findViewById(R.id.guanggao);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时拒绝加载
                handler.cancel();
            }
        });

        // The WebView does not fetch downloads itself; the URL goes, from the UI thread, to
        // whatever app handles ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
            }
        });
        // JavaScript, DOM storage and script-opened windows are enabled so script-driven ad pages
        // can run, and wide viewport with overview mode fits the page to the screen width.
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.supportMultipleWindows();
        settings.setAllowContentAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(true);
        settings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // A stored ad URL takes priority; TextUtils.isEmpty treats a null and an empty stored
        // value alike, so either falls back to the default url.
        String adurl = SpUtil.getAdurl(GuanggaoActivity.this);

        if (TextUtils.isEmpty(adurl)) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(adurl);
        }


    }

    /**
     * Created on the main thread without a Looper argument, so handleMessage runs there and may
     * touch views; the Timer thread only sends message 200.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                // With count starting at 6, the ticks show 5s down to 0s, and the seventh tick,
                // about seven seconds after resume, sees -1 and makes the request.
                if (count < 0) {
                    // Stops further ticks and leaves count at -1, so onResume does not start
                    // another countdown.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // The network call runs off the main thread, and its result comes back through
                    // the TakeRedPak subscriber below.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BlockUtil.takeRedPak(SpUtil.getToken(GuanggaoActivity.this), rpId + "");
                        }
                    }).start();
                } else {
                    topbar_tv_left.setText(count+"s");
                }
            }
        }
    };
    /**
     * Seconds left in the countdown, written on the Timer thread and read on the main thread;
     * startTimer replaces this initial 5 with 6.
     */
    private int count = 5;

    private void startTimer(){
         // The countdown restarts from the top on every resume until the packet is requested.
         count = 6;
         timer = new Timer();
        // First run comes after 999 ms, then every 1000 ms; each run takes one off count before
        // asking the handler to update the screen.
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                count--;
                handler.sendEmptyMessage(200);
            }
        },999,1000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // count is -1 once the packet has been requested.
        if (count >= 0) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts a new timer.
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that no events reach this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("Page01 -->onKeyDown: keyCode: " + keyCode);

        // Back and home presses are consumed and answered with a toast that points to the top-left
        // close label; other keys get the default handling.
        if (KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
            Toast.makeText(getApplicationContext(), "请点击左上角关闭", Toast.LENGTH_LONG).show();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takeRedp(TakeRedPak takeRedPak) {
        // Whatever the outcome, the countdown label becomes an exit control that posts CloseHB and
        // then closes this screen.
        topbar_tv_left.setText("退出");
        topbar_tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CloseHB());
                finish();
            }
        });
        if (takeRedPak == null) {
            Toast.makeText(this, "未抢到红包", Toast.LENGTH_SHORT).show();
        } else {
            Long code = takeRedPak.getCode();
            // Code 1 means the packet was taken, and the amount is shown in the title; the id and
            // the system flag are read but not displayed.
            if (code == 1) {
                Data data = takeRedPak.getData();
                Long id = data.getId();/*红包id*/
                int isSys = data.getIsSys();/*是否系统红包 =1系统*/
                Double money = data.getMoney();/*领取金额*/
                topbar_tv_title.setText("获得:" + money + "元");
            } else if (code == 9) {//登录失效
                // Clears the stored token, opens WxLoginActivity, posts CloseMain and closes this
                // screen.
                SpUtil.savaToken(this, "");
                Toast.makeText(this, "登录失效，请从新登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, WxLoginActivity.class));
                EventBus.getDefault().post(new CloseMain());
                finish();
            } else {//不能领取
                // Any other code shows the server's message and posts ReFMapPage_rps.
                Toast.makeText(this, "" + takeRedPak.getMsg(), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new ReFMapPage_rps());
            }
        }
    }
}
