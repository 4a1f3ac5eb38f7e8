/*
 * Lets the user pay for a city: it shows the city name and price passed in the launching intent,
 * records the chosen payment type, and on tap asks the server for payment details on a worker
 * thread. The server reply arrives as a PostData event in payCallBack, which hands WeChat data to
 * pay_wx, an Alipay order string to pay_ali, or, for PostData_last, treats the order as already
 * paid. Completion is signalled with a WxPaySuss event that payBack turns into refresh events, a
 * result for the caller and finish(). The EventBus registration made in onCreate and removed in
 * onDestroy is what lets both handlers receive these events.
 */
package xm.redp.ui.acts;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import xm.redp.ui.netbean.firstpage.ReFMapPage_lord;
import xm.redp.ui.netbean.postdata2third.PostData;
import xm.redp.ui.netbean.postdata2third.ali.PostData_ali;
import xm.redp.ui.netbean.postdata2third.last.PostData_last;
import xm.redp.ui.netbean.postdata2third.wx.PostData_wx;
import xm.redp.ui.netbean.fahongbaopay.wx.wechat;
import xm.redp.ui.netbean.wallet.ReFwallet;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;

public class CityLordPayActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView topbar_iv_back;
    private TextView topbar_tv_title;
    private TextView tv_pay;
    private TextView tv_pay_money;
    private TextView tv_pay_city;
    private String cityname;
    private String cityPrice;
    private String citycode;
    private AlertDialog alertDialog;
    private IWXAPI api;
    private XRadioGroup layout_pay_choice;
    /**
     * Sent to the server as a decimal string; the radio listener sets it to 1, 2 or 3, and
     * onCreate checks the third button.
     */
    private int paytype = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_master_pay);
        // Registered before any request can be made, so the reply events posted from the worker
        // thread are never missed.
        EventBus.getDefault().register(this);
        topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
        topbar_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topbar_tv_title = findViewById(R.id.topbar_tv_title);
        topbar_tv_title.setText("支付方式");

        tv_pay_city = findViewById(R.id.tv_pay_city);
        tv_pay_money = findViewById(R.id.tv_pay_money);
        tv_pay = findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(this);
        // The launching intent must carry extras with cityname, cityPrice and citycode; cityPrice
        // and citycode are later sent unchanged in the payment request.
        Bundle extras = getIntent().getExtras();
        cityname = extras.getString("cityname");
        tv_pay_city.setText(cityname);
        cityPrice = extras.getString("cityPrice");
        tv_pay_money.setText(cityPrice);
        citycode = extras.getString("citycode");
        Jlog.Log(citycode);


        layout_pay_choice = findViewById(R.id.layout_pay_choice);
        layout_pay_choice.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_pay_choice_three) {
                    paytype = 3;
                } else if (checkedId == R.id.rb_pay_choice_one) {
                    paytype = 1;
                } else if (checkedId == R.id.rb_pay_choice_two) {
                    paytype = 2;
                }
            }
        });
        // Preselects the third option so a payment type matching the visible choice is sent even
        // if the user never touches the group.
        layout_pay_choice.check(R.id.rb_pay_choice_three);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the city and price when the activity is reused, so the next tap on pay is
        // charged for the new city while the selected paytype is kept.
        Bundle extras = intent.getExtras();
        cityname = extras.getString("cityname");
        tv_pay_city.setText(cityname);
        cityPrice = extras.getString("cityPrice");
        tv_pay_money.setText(cityPrice);
        citycode = extras.getString("citycode");
        Jlog.Log(citycode);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pay) {
            // The dialog cannot be cancelled by the user; it is dismissed only by payBack or by
            // the failure branch of payCallBack.
            showLoadingDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The network call runs off the main thread and returns nothing here; its
                    // result comes back as a PostData event, with paytype turned into text, for
                    // example 3 becomes "3".
                    BlockUtil.getPayDetail2Others(SpUtil.getToken(getApplicationContext()), "3", "", cityPrice, paytype + "", citycode);
                }
            }).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payBack(PayResult callbackMsg) {
        dismissLoadingDialog();
        if (callbackMsg instanceof WxPaySuss) {
            EventBus.getDefault().post(new ReFMapPage_lord());
            Intent intent = new Intent();
            intent.putExtra("city_code", citycode);
            // The caller receives result code 10087 with the paid city under the "city_code"
            // extra.
            setResult(10087, intent);
            EventBus.getDefault().post(new ReFwallet());
            finish();
        }


    }


    //-------------------------------------支付接口返回的支付信息-------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payCallBack(PostData postData) {
        Jlog.Log("payCallBack");
        // A code of 1 means the server accepted the order; the concrete subclass then decides
        // which payment route follows.
        if (1 == postData.getCode()) {
            if (PostData_wx.class.isInstance(postData)) {
                PostData_wx postDataWx = (PostData_wx) postData;

                //-------------------------微信支付信息-----------------------
                wechat wechat = postDataWx.getData().getWechat();
                if (wechat != null) {
                    Jlog.Log(wechat.toString());
                    pay_wx(wechat);
                }

            } else if (PostData_ali.class.isInstance(postData)) {

                PostData_ali postDataAli = (PostData_ali) postData;

                //-------------------------支付宝支付信息-----------------------
                String alipay = postDataAli.getData().getAlipay();
                if (!TextUtils.isEmpty(alipay)) {
                    pay_ali(alipay);
                }

            } else if (PostData_last.class.isInstance(postData)) {

                Toast.makeText(getApplicationContext(), "" + postData.getMsg(), Toast.LENGTH_SHORT).show();
                // No third-party payment is needed for this reply, so success is posted directly
                // and payBack finishes the screen just as after a real payment.
                EventBus.getDefault().post(new WxPaySuss());

            }
        } else {
            // On a rejected order the server message is shown and the dialog is closed here,
            // because no payment outcome event will follow.
            Toast.makeText(getApplicationContext(), "" + postData.getMsg(), Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
        }
    }


    /**
     * Wraps the toast in runOnUiThread because pay_ali calls it from its worker thread.
     */
    public void msg(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CityLordPayActivity.this, "" + s, Toast.LENGTH_SHORT).show();
            }
        });

    }


    private void pay_ali(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CityLordPayActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread;
                // the second argument asks the SDK to show its own loading view.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                String resultStatus = result.get("resultStatus");
                // Alipay status 9000 is success; 6001 is user cancellation, 6002 a network error
                // and 6004 an unknown result, and every non-9000 case ends by posting WxPayFail so
                // payBack closes the dialog.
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
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    private void pay_wx(final wechat wechat) {

        // A new WeChat API object is created for each payment and kept in the field.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        // Every field of the request is copied from the server-built wechat object, including the
        // signature, so nothing is signed on the device.
        PayReq request = new PayReq();
        request.appId = wechat.getAppid();
        request.partnerId = wechat.getPartnerid();
        request.prepayId = wechat.getPrepayid();
        request.nonceStr = wechat.getNoncestr();
        request.timeStamp = wechat.getTimestamp();
        request.packageValue = wechat.getPackage();
        request.sign = wechat.getSign();
        request.extData = "城主App"; // optional
        Toast.makeText(this, "正在调起支付", Toast.LENGTH_SHORT).show();
        // The return value only says whether the request was handed to WeChat and is just logged;
        // this screen reacts to the payment result only through a later WxPaySuss event.
        boolean b = api.sendReq(request);
        Jlog.Log("" + b);

    }


    public void showLoadingDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        // A default ColorDrawable is transparent, so only the custom loading layout is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallowing back and search keys keeps the dialog up while the request is still
                // pending.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        alertDialog.show();
        // Set after show(), once the dialog window exists, so the loading layout replaces the
        // default alert content.
        alertDialog.setContentView(R.layout.dialog_loading);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog() {
        // Guards against being called before any dialog was created or after it was already
        // dismissed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
