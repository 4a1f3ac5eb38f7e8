/*
 * Tops up the wallet balance ("余额充值"): the user enters an amount and picks a pay type, and OK
 * starts a worker thread that asks BlockUtil.getPayDetail2Others for an order while a
 * non-cancelable loading dialog is shown. A PostData event on the main thread either shows the
 * server's error or hands the order to the WeChat SDK (PostData_wx) or the Alipay PayTask
 * (PostData_ali). The Alipay outcome is turned into a WxPaySuss or WxPayFail event. payBack
 * dismisses the dialog and, on success, posts ReFwallet and finishes, which is also what a CzOk
 * event does.
 */
package xm.redp.ui.acts;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.maidian.czsm.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import me.shihao.library.XRadioGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.PayResult;
import xm.redp.ui.netbean.WxPayFail;
import xm.redp.ui.netbean.WxPaySuss;
import xm.redp.ui.netbean.postdata2third.PostData;
import xm.redp.ui.netbean.postdata2third.ali.PostData_ali;
import xm.redp.ui.netbean.postdata2third.wx.PostData_wx;
import xm.redp.ui.netbean.fahongbaopay.wx.wechat;
import xm.redp.ui.netbean.wallet.CzOk;
import xm.redp.ui.netbean.wallet.ReFwallet;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.MoneyTextWatcher;
import xm.redp.ui.utils.SpUtil;

public class ChongzhiActivity extends AppCompatActivity {
    private EditText et_money;
    /**
     * paytype starts at 2, so a request sent before the radio listener fires uses type 2; it is
     * sent as a string such as "1" or "2".
     */
    private int paytype = 2;
    private XRadioGroup layout_pay_choice;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        EventBus.getDefault().register(this);
        ImageView iv_back = findViewById(R.id.topbar_iv_back);
        iv_back.setImageResource(R.mipmap.ic_back_white);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChongzhiActivity.this.finish();
            }
        });
        TextView tv_title = findViewById(R.id.topbar_tv_title);
        tv_title.setText("余额充值");
        et_money = findViewById(R.id.et_money);
        // MoneyTextWatcher is attached to the amount field so edits pass through it.
        et_money.addTextChangedListener(new MoneyTextWatcher(et_money));
        layout_pay_choice = findViewById(R.id.layout_pay_choice);
        layout_pay_choice.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                // Ids other than the two pay buttons leave paytype unchanged.
                if (checkedId == R.id.rb_pay_choice_one)
                    paytype = 1;
                else if (checkedId == R.id.rb_pay_choice_two)
                    paytype = 2;
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            // The amount is kept in a field of the listener so the worker thread can read it; each
            // click overwrites it with the current text.
            private String sMoney;

            @Override
            public void onClick(View v) {
                sMoney = et_money.getText().toString();
                // Only emptiness is checked here; an empty amount shows a toast and sends no
                // request and no dialog.
                if (TextUtils.isEmpty(sMoney)) {
                    Toast.makeText(ChongzhiActivity.this, "请确认充值金额有效", Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String token = SpUtil.getToken(ChongzhiActivity.this.getApplicationContext());
                        String sType = "2";
                        String mx_id = "";
                        // The call sends type "2", an empty mx_id and an empty last argument,
                        // together with the typed amount and the pay type as text.
                        BlockUtil.getPayDetail2Others(token, sType, mx_id, sMoney, paytype + "", "");
                    }
                }).start();
                // The dialog stays up until payBack runs or payCallBack takes its error branch.
                showLoadingDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callback(CzOk czok) {
        // A non-null CzOk posts ReFwallet so wallet screens can refresh, then closes this screen.
        if (czok != null) {
            EventBus.getDefault().post(new ReFwallet());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showLoadingDialog() {

        alertDialog = new AlertDialog.Builder(ChongzhiActivity.this).create();
        // A ColorDrawable with no color is transparent, so only the loading layout is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false); //这句让你按手机返回键失效
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == keyEvent.KEYCODE_SEARCH) {
                    //点击查询按钮会执行两次，因为一次按下和一次收回
                    return true; //拦截
                } else if (i == keyEvent.KEYCODE_BACK) {
                    //点击返回按钮，也会执行两次，因为一次按下和一次收回
                    return true; //拦截
                } else {
                    return false; //默认返回 false
                }
            }
        });
        alertDialog.show();
        // The custom layout is set after show() because AlertDialog builds its own content when
        // first shown and would replace a layout set earlier.
        alertDialog.setContentView(R.layout.dialog_loading);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing when no dialog was created or it is no longer showing, so it can be called from
     * several paths.
     */
    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payBack(PayResult payresult) {
        dismissLoadingDialog();
        // Any PayResult dismisses the dialog, but only WxPaySuss refreshes the wallet and closes
        // the screen; any other result leaves the screen open for a retry.
        if (WxPaySuss.class.isInstance(payresult)) { // 支付宝支付成功也使用WX的成功事件
            EventBus.getDefault().post(new ReFwallet());
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payCallBack(PostData postdata) {
        Jlog.Log("payCallBack");
        // A code other than 1 shows the server's message (the text "null" if it is absent) and
        // dismisses the dialog, because no payment will follow.
        if (postdata.getCode() != 1) {
            String msg = postdata.getMsg();
            Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
            return;
        }
        // On success the dialog stays up while the payment SDK runs; it is closed later by
        // payBack.
        if (PostData_wx.class.isInstance(postdata)) { // 微信接口的回调
            PostData_wx wxdata = (PostData_wx) postdata;
            wechat wx = wxdata.getData().getWechat();
            if (wx != null) {
                Jlog.Log(wx.toString());
                pay_wx(wx);
            }
        } else if (PostData_ali.class.isInstance(postdata)) { // 支付宝接口回调
            PostData_ali alipaydata = (PostData_ali) postdata;
            String aliStr = alipaydata.getData().getAlipay();
            if (!TextUtils.isEmpty(aliStr)) {
                pay_ali(aliStr);
            }
        }
    }


    /**
     * msg posts the toast to the UI thread because pay_ali calls it from its worker thread.
     */
    public void msg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChongzhiActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void pay_ali(final String aliStr) {
        // payV2 blocks until the Alipay flow returns, so it runs on its own thread instead of the
        // main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ChongzhiActivity.this);
                Map<String, String> result = alipay.payV2(aliStr, true);
                String resultStatus = result.get("resultStatus");

                // "9000" posts WxPaySuss; the other statuses get their own messages and all post
                // WxPayFail, so payBack always receives an event and dismisses the dialog.
                if (resultStatus.equals("9000")) {
                    msg("支付宝支付成功");
                    EventBus.getDefault().post(new WxPaySuss());
                } else {
                    if (resultStatus.equals("6001")) {
                        msg("支付宝支付失败，用户中途取消");
                    } else if (resultStatus.equals("6002")) {
                        msg("支付宝支付失败，网络连接出错");
                    } else if (resultStatus.equals("6004")) {
                        msg("支付结果未知，请稍后查询");
                    } else {
                        msg("支付结果失败，位置错误");
                    }
                    EventBus.getDefault().post(new WxPayFail());
                }
            }
        }).start();
    }

    private IWXAPI api;

    private void pay_wx(wechat wx) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Every PayReq field except extData is copied unchanged from the server's wechat object,
        // including its sign; the client does not sign anything itself.
        PayReq request = new PayReq();
        request.appId = wx.getAppid();
        request.partnerId = wx.getPartnerid();
        request.prepayId = wx.getPrepayid();
        request.nonceStr = wx.getNoncestr();
        request.timeStamp = wx.getTimestamp();
        request.packageValue = wx.getPackage();
        request.sign = wx.getSign();
        request.extData = "用户";
        Toast.makeText(ChongzhiActivity.this, "正在调起支付", Toast.LENGTH_SHORT).show();
        // sendReq returns only whether the request was handed over, not the payment outcome; this
        // screen acts on the outcome only when a later PayResult event arrives.
        Jlog.Log("" + api.sendReq(request));
    }
}
