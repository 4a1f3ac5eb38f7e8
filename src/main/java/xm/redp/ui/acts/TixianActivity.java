/*
 * Withdrawal entry screen: it shows the balance passed in as the "yue" extra, lets the user pick a
 * payout choice and type an amount, and passes the parsed amount to Tixian_rg_Activity as the
 * "jjine" extra. Only choice 2, the default, goes on; choice 1 just shows a toast. When a TxOk
 * event arrives, it posts ReFwallet on EventBus and closes.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;

import me.shihao.library.XRadioGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.wallet.ReFwallet;
import xm.redp.ui.netbean.wallet.TxOk;
import xm.redp.ui.utils.MoneyTextWatcher;

public class TixianActivity extends AppCompatActivity {

    private TextView tv_balance;
    private EditText et_money;
    /**
     * Balance text exactly as received in the intent; the withdraw-all link also copies it into
     * the amount field.
     */
    private String yue;
    /**
     * 1 or 2, set by the radio group; it starts at 2, so the button works before any choice is
     * made.
     */
    private int pay_type;
    private XRadioGroup layout_choise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_or_tixian_rmb);
        EventBus.getDefault().register(this);
        //头部标题
        ImageView backbutton = findViewById(R.id.topbar_iv_back);
        backbutton.setImageResource(R.mipmap.ic_back_white);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.topbar_tv_title)).setText("提取余额");
        tv_balance = findViewById(R.id.tv_balance);
        layout_choise = findViewById(R.id.layout_choise);
        et_money = findViewById(R.id.et_money);
        et_money.addTextChangedListener(new MoneyTextWatcher(et_money));
        yue = getIntent().getStringExtra("yue");
        if(yue!=null&&!"".equals(yue)){
            tv_balance.setText(""+yue);
        }else{
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }
        pay_type = 2;
        layout_choise.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                // An id that matches neither radio button leaves pay_type unchanged.
                if (R.id.rb_choise_one == checkedId) {
                    pay_type = 1;
                }
                if (R.id.rb_choise_two == checkedId) {
                    pay_type = 2;
                }
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast says only Alipay is supported for now, so choice 1 never leaves this
                // screen.
                if(pay_type == 1){
                    Toast.makeText(getApplicationContext(), "暂时只支持支付宝", Toast.LENGTH_SHORT).show();
                }else{
                    String s = et_money.getText().toString();
                    if(TextUtils.isEmpty(s)){
                        Toast.makeText(getApplicationContext(), "请输入提款金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try{
                        // Double.parseDouble accepts input such as "12.5" and throws on text such
                        // as "abc"; the catch turns that into a "numbers only" toast.
                        double jjine = Double.parseDouble(s);
                        Intent intent = new Intent(TixianActivity.this,Tixian_rg_Activity.class);
                        intent.putExtra("jjine",jjine);
                        startActivity(intent);
                    }catch (Exception e){
                        Toast.makeText(getApplicationContext(), "金额必须为数字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        });
        findViewById(R.id.tv_balance_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the amount field with the full balance string as received.
                et_money.setText(yue);
            }
        });

    }
    //提现结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callback(TxOk txOk){
        // Any non-null TxOk counts as done: ReFwallet is posted to EventBus for its subscribers,
        // and then this screen closes.
        if(txOk!=null){
            EventBus.getDefault().post(new ReFwallet());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
