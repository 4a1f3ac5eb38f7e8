/*
 * Collects a withdrawal of the amount passed in the launching Intent's "jjine" extra and submits
 * it, with the stored name and account, on a worker thread through BlockUtil.postUserWithdraw.
 * onCreate and onResume both load the stored profile values and set needUpdate from them.
 * needUpdate gates submission: when either stored value is empty, the button sends the user to
 * MineActivity instead. The server reply arrives as a UserWithDrow event on the main thread, and
 * code 1 reposts a TxOk event and closes the screen. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.draw.UserWithDrow;
import xm.redp.ui.netbean.wallet.TxOk;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

public class Tixian_rg_Activity extends AppCompatActivity{
    //零钱提现
    private TextView et_account;
    private TextView et_name;
    /**
     * Amount read once from the Intent. It defaults to 0 when the extra is absent, and the minimum
     * check in the button handler then rejects it.
     */
    private double jjine;
    private String sName,sAccount;
    /**
     * True when the stored name or account is empty. It is recomputed only from SpUtil values,
     * never from what is typed in the fields.
     */
    private boolean needUpdate = true;
    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_tixian_account);

        ImageView topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
        topbar_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView topbar_tv_title = findViewById(R.id.topbar_tv_title);
        topbar_tv_title.setText("提交数据");
        // Registering before any request is sent ensures the UserWithDrow reply has a subscriber.
        // The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        jjine = intent.getDoubleExtra("jjine",0);

        TextView tv_money = findViewById(R.id.tv_money);
        // A double concatenated with an empty string keeps its decimal form, so an amount of 5 is
        // shown as "5.0".
        tv_money.setText(jjine+"");

        et_name = findViewById(R.id.et_name);
        et_account = findViewById(R.id.et_account);
        sName = SpUtil.getRealName(this);
        sAccount = SpUtil.getAlyPayAcc(this);
        // Only an empty string counts as missing. Editing the fields on this screen never changes
        // needUpdate.
        if ("".equals(sName) || "".equals(sAccount)){
            needUpdate = true;
        }else {
            needUpdate = false;
        }
        et_name.setText(sName);
        et_account.setText(sAccount);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                sName = et_name.getText().toString();
                sAccount = et_account.getText().toString();
                // Even with both fields filled, a true needUpdate sends the user to MineActivity.
                // When the user returns, onResume rereads the stored values.
                if (TextUtils.isEmpty(sName) || TextUtils.isEmpty(sAccount) || needUpdate){
                    Toast.makeText(getApplicationContext(), "请前往个人中心先绑定支付宝账号", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Tixian_rg_Activity.this,MineActivity.class));
                    return;
                }
                // The amount must be at least 1: 0.5 is refused, while 1.0 passes.
                if (jjine<1){
                    Toast.makeText(getApplicationContext(),"必须大于1元",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request runs off the main thread. Its result arrives through EventBus, not
                // here. The button stays disabled until the request has returned.
                view.setEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String token = SpUtil.getToken(getApplicationContext());
                        // The amount is sent as its double text, so 1.5 becomes "1.5". The name
                        // and account are the values just read from the fields.
                        BlockUtil.postUserWithdraw(token,jjine+"",sAccount,sName);
                        // Re-enabling the button is posted to the UI thread because it touches a
                        // view. It happens once postUserWithdraw has returned.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up values saved while the user was in MineActivity, overwriting whatever was typed
        // into the fields.
        sName = SpUtil.getRealName(this);
        sAccount = SpUtil.getAlyPayAcc(this);
        if ("".equals(sName) || "".equals(sAccount)){
            needUpdate = true;
        }else {
            needUpdate = false;
        }
        et_name.setText(sName);
        et_account.setText(sAccount);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userWithDraw(UserWithDrow drow){
        // The message is shown for every non-null reply, so failure reasons reach the user too. A
        // null message prints as "null".
        if (drow != null){
            Long code = drow.getCode();
            String msg = drow.getMsg();
            Toast.makeText(getApplicationContext(),""+msg,Toast.LENGTH_SHORT).show();
            // Only code 1 counts as success: it forwards the same message to any TxOk subscriber
            // before this screen closes.
            if (code == 1){
                TxOk txOk = new TxOk(msg);
                EventBus.getDefault().post(txOk);
                finish();
            }
        }



    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
