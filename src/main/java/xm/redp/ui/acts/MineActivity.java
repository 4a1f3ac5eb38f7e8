/*
 * Shows the signed-in user's profile page: header image, name, invite code and a five-entry grid
 * of actions. onCreate registers with EventBus and starts a background thread that calls
 * BlockUtil.getUserProfile. The resulting UserData event reaches mineInfoBack on the main thread,
 * which fills the views and stores qunId, workTime and the Alipay-bound flag. Grid taps in
 * onItemClick open other screens, open the Alipay binding dialog or launch QQ to join a group. A
 * bind request runs on another thread, and its AlypAyaccount result comes back through
 * bindAlypayacc; both subscribers depend on the register in onCreate and stop with the unregister
 * in onDestroy.
 */
package xm.redp.ui.acts;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.maidian.czsm.R;
import com.qiniu.android.utils.StringUtils;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.GridViewInScrollView;
import xm.redp.ui.netbean.bindaa.AlypAyaccount;
import xm.redp.ui.netbean.userdata.Data;
import xm.redp.ui.netbean.userdata.UserData;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.CloseMain;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.utils.Utils;

public class MineActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private RoundCornerImageView iv_header;
    private TextView tv_name;
    private TextView tv_id;
    private GridViewInScrollView lv_mine;
    private BAdapter bAdapter;
    /**
     * QQ group key taken from the profile; onItemClick falls back to a fixed key and stores it
     * here when this is null or empty.
     */
    private String qunId;
    private View rlt_mine;
    /**
     * Starts false, is set by mineInfoBack and by a successful bindAlypayacc, and decides what
     * grid position 3 does.
     */
    private boolean isBindAlipay;
    /**
     * Set from the profile and read by getView in its position-5 branch.
     */
    private String workTime;
    /**
     * Dialog returned by showCustomizeDialog, dismissed when a bind result event arrives.
     */
    private AlertDialog showAli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);

        //注册
        EventBus.getDefault().register(this);
        iv_header = findViewById(R.id.iv_header);
        tv_name = findViewById(R.id.tv_name);
        tv_id = findViewById(R.id.tv_id);
        lv_mine = findViewById(R.id.lv_mine);
        bAdapter = new BAdapter();
        rlt_mine = findViewById(R.id.rlt_mine);
        lv_mine.setAdapter(bAdapter);
        lv_mine.setOnItemClickListener(this);

        //标题
        ImageView backBtn = findViewById(R.id.topbar_iv_back);
        backBtn.setImageResource(R.mipmap.ic_back_white);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //请求数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The token is read on the worker thread, and nothing is returned here: the
                // profile is delivered later as a UserData event to mineInfoBack.
                BlockUtil.getUserProfile(SpUtil.getToken(MineActivity.this.getApplicationContext()));
            }
        }).start();

        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the stored token logs the user out. CloseMain is posted on the default
                // bus after the login screen is started and before this activity finishes.
                SpUtil.savaToken(MineActivity.this, "");
                startActivity(new Intent(MineActivity.this, WxLoginActivity.class));
                EventBus.getDefault().post(new CloseMain());
                MineActivity.this.finish();
            }
        });
    }

    /**
     * Runs on the main thread because it touches views. Only a response with code 1 and non-null
     * data updates fields and views, and any other code is ignored. The adapter is refreshed
     * whenever the code is 1, even if data is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mineInfoBack(UserData data) {
        if (data != null && data.getCode() == 1) {
            Data data1 = data.getData();
            if (data1 != null) {
                qunId = data1.getQqQunKey();
                workTime = data1.getWorkTime();
                String headimg = data1.getHeadimg();
                String alipay_account = data1.getAlipay_account();
                String realname = data1.getRealname();
                String bind_alipay = data1.getBind_alipay();
                if (bind_alipay != null) {
                    // Only the string "1" counts as bound. A null bind_alipay leaves isBindAlipay
                    // at its previous value. The local account and name cache is written only when
                    // bound.
                    isBindAlipay = bind_alipay.equals("1");
                    if (isBindAlipay) {
                        SpUtil.savaeAlyPayAcc(getApplicationContext(), alipay_account);
                        SpUtil.savaeRealName(getApplicationContext(), realname);
                    }
                }
                Glide.with(MineActivity.this)
                        .load(headimg)
                        .into(iv_header);
                // Kept final so the long-click listener can copy it; the "" + prefix turns a null
                // code into the text "null" in both the label and the clipboard.
                final String invite_code = data1.getInvite_code();
                tv_id.setText(" 邀请码:" + invite_code);
                tv_name.setText("" + data1.getName());
                // Each profile event replaces the listener with one bound to the latest invite
                // code. Returning false leaves the long click unconsumed.
                rlt_mine.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ClipboardManager c = (ClipboardManager) MineActivity.this.getSystemService(CLIPBOARD_SERVICE);
                        c.setPrimaryClip(ClipData.newPlainText(null, "" + invite_code));
                        Toast.makeText(MineActivity.this, "邀请码复制成功", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                });


            }
            bAdapter.notifyDataSetChanged();
        }
    }

    //解绑
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so profile or bind results posted after this no longer
        // reach the activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * idArray and name are parallel by position: 0 to 2 open screens, 3 is the Alipay entry and 4
     * the QQ group, matching the cases in onItemClick.
     */
    private int[] idArray = {R.mipmap.ic_tab_hongbao_sel, R.mipmap.ic14_phone, R.mipmap.ic_tab_city_master_nor, R.mipmap.ic_alipay, R.mipmap.qq};
    private String[] name = {"红包动态", "我的邀请", "我的主城", "绑定支付宝", "官方客服qq群"};

    /**
     * Values from the last submitted bind dialog, kept so bindAlypayacc can cache them once the
     * server confirms.
     */
    String sName;
    String sAccount;

    /**
     * Fixed-row adapter; rows are built from idArray and name by position, and getItem returns
     * null.
     */
    class BAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Must not exceed the length of idArray and name, which getView indexes by position.
            return 5;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row view is inflated on every call; the recycled view argument is not reused.
            View inflate = LayoutInflater.from(MineActivity.this).inflate(R.layout.item_lv_mine, null);

            View view_1 = inflate.findViewById(R.id.item_1);
            view_1.setVisibility(View.VISIBLE);

            ImageView iv_mine = inflate.findViewById(R.id.iv_mine);
            TextView tv_mine = inflate.findViewById(R.id.tv_mine);

            if (i == 5) {
                iv_mine.setVisibility(View.GONE);
                tv_mine.setText("工作时间：" + workTime);
            } else {
                iv_mine.setVisibility(View.VISIBLE);
                // Positions 0 to 4 take their icon and label from the parallel arrays.
                iv_mine.setImageResource(idArray[i]);
                tv_mine.setText("" + name[i]);
            }
            return inflate;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // intent stays null for cases 3 and 4, which do their own work, and for any other
        // position, so only positions 0 to 2 start an activity at the end.
        Intent intent = null;
        switch (i) {
            case 0:
                intent = new Intent(MineActivity.this, MyHongBaoActivity.class);
                break;
            case 1:
                intent = new Intent(MineActivity.this, MyYaoqingActivity.class);
                break;
            case 2:
                intent = new Intent(MineActivity.this, MyLoardActivity.class);
                break;
            case 3:
                // Binding is offered only while no account is bound, by the last profile or by a
                // binding made here. Before any profile arrives, the flag is false.
                if (isBindAlipay) {
                    Toast.makeText(MineActivity.this, "暂不支持多次更改", Toast.LENGTH_SHORT).show();
                } else {
                    showCustomizeDialog();
                }
                break;

            case 4:
                boolean b = Utils.checkApkExist(MineActivity.this, "com.tencent.mobileqq");// qq的包名
                if (b) {
                    // A null or empty qunId, for example before the profile arrives, is replaced
                    // with a fixed default key, and the replacement stays in the field.
                    if (TextUtils.isEmpty(qunId)) {
                        qunId = "1Siey1SjC6lhsknTBNZYJ0KYIiDF3SDl";
                    }
                    // The key is appended to a URL-encoded QR page address inside a mqqopensdkapi:
                    // link, and joinQQGroup hands that link to startActivity.
                    joinQQGroup("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qunId);
                } else {
                    Toast.makeText(getApplication(), "未安装qq", Toast.LENGTH_SHORT).show();
                }
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }


    /**
     * Created by showWebview and dismissed by the WebView client after it routes a mqqopensdkapi:
     * link.
     */
    private AlertDialog dialog;

    /**
     * Loads the given page in a WebView inside a centered, cancelable dialog. The dialog is shown
     * first, and its window content is then replaced with the inflated layout.
     */
    public void showWebview(String qun) {
        final AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.qun_dialog, null);

        final WebView qunwebview = inflate.findViewById(R.id.qunwebview);
        webviewSetting(qunwebview);
        qunwebview.loadUrl(qun);

        dialog = b.create();

        dialog.show();
        dialog.getWindow().setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void webviewSetting(final WebView qunwebview) {
        qunwebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                Jlog.Log(webResourceRequest.getUrl().toString());
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // shouldInterceptRequest is called off the main thread, so the launch and dismiss
                // are posted with runOnUiThread. Returning null lets the WebView handle the
                // request normally.
                final String url = webResourceRequest.getUrl().toString();
                if (url.startsWith("mqqopensdkapi:")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                joinQQGroup(url);
                            } catch (Exception e) {
                            }
                            // Uses the dialog field, so this relies on showWebview having created
                            // it before the page loads.
                            dialog.dismiss();
                        }
                    });
                    return null;
                } else {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
            }

        });
        WebSettings webSettings = qunwebview.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(true);
        webSettings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Starts an activity for the URI with no action set. It returns true if startActivity
     * succeeds; otherwise it shows a toast and returns false. onItemClick ignores the result.
     */
    public boolean joinQQGroup(String url) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(getApplication(), "未安装qq", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    //定义按钮点击后的监听，并把获取的数据返回给全局变量
    private void showCustomizeDialog() {
        // The positive button checks that both fields are non-empty and that the account matches
        // REGEX_MOBILE_EXACT. It then stores the values in sName and sAccount and sends them to
        // BlockUtil.bindalipay on a new thread. A failed check shows a toast and sends nothing,
        // while the standard AlertDialog button still closes the dialog.
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(MineActivity.this);

        final View dialogView = LayoutInflater.from(MineActivity.this)
                .inflate(R.layout.dialog_customize, null);
        final EditText et_name = dialogView.findViewById(R.id.et_name);
        final EditText et_account = dialogView.findViewById(R.id.et_account);
        customizeDialog.setTitle("绑定支付宝");
        customizeDialog.setView(dialogView);
        customizeDialog.setPositiveButton("绑定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String name = et_name.getText().toString();
                        final String account = et_account.getText().toString();
                        if (StringUtils.isNullOrEmpty(name)) {
                            Toast.makeText(MineActivity.this, "真实姓名不可用", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (StringUtils.isNullOrEmpty(account)) {
                            Toast.makeText(MineActivity.this, "支付宝账号不可用", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!isMatch(REGEX_MOBILE_EXACT, account)) {
                            Toast.makeText(MineActivity.this, "支付宝账号必须为国内手机号码，不支持邮箱等其他", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        sName = name;
                        sAccount = account;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                BlockUtil.bindalipay(SpUtil.getToken(MineActivity.this.getApplicationContext()), name, account);
                            }
                        }).start();
                    }
                });
        // The shown dialog is kept so bindAlypayacc can dismiss it when the result arrives.
        showAli = customizeDialog.show();
    }

    /**
     * A mainland mobile number has eleven digits, with the first three from the listed prefixes.
     * For example, 13912345678 matches through 13[0-9] plus eight digits, and 12012345678 fails
     * because no prefix starts with 12.
     */
    public final static String REGEX_MOBILE_EXACT = "^((16[0-9])|(19[0-9])|(13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|(147))\\d{8}$";

    public static boolean isMatch(final String reg, final CharSequence input) {
        // Null or empty input returns false before the pattern is tried, and Pattern.matches
        // requires the whole input to match.
        return !(input == null || input.length() <= 0) && Pattern.matches(reg, input);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindAlypayacc(AlypAyaccount ayaccount) {
        if (showAli != null) {
            showAli.dismiss();
        }
        if (ayaccount == null) {
            Toast.makeText(this, "绑定支付宝失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ayaccount.getCode() != 1) {
            Toast.makeText(this, "绑定支付宝失败," + ayaccount.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "绑定支付宝成功,", Toast.LENGTH_SHORT).show();
        isBindAlipay = true;

        // The "" + prefix stores the text "null" if no dialog value was recorded in this activity.
        SpUtil.savaeRealName(getApplicationContext(), "" + sName);
        SpUtil.savaeAlyPayAcc(getApplicationContext(), "" + sAccount);
    }
}
