/*
 * Registration screen that binds an invite code to the user's phone. Tapping the timer button
 * checks the phone against REGEX_MOBILE_EXACT, asks BlockUtil on a worker thread to send an SMS
 * code, and starts a 60-second countdown that locks the button. Tapping the invite button checks
 * all three fields and submits them on a worker thread. Both requests send token_no from SpUtil,
 * or the main token when token_no is missing. SmsCode and InviteGoonFail events are handled on the
 * main thread between register in onCreate and unregister in onDestroy, and a successful invite
 * opens MainActivity.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.inviteed.InviteGoonFail;
import xm.redp.ui.netbean.sms.SmsCode;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;

public class NeedINviteActivity extends AppCompatActivity {

    private EditText invite_edit;
    private EditText phone_edit;
    private EditText smscode_edit;
    private Button btn_invite;
    private ListView log_list;
    private Button timeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needinvite);
        //头部标题
        ImageView backbutton = findViewById(R.id.topbar_iv_back);
        backbutton.setImageResource(R.mipmap.ic_back_white);
        timeButton = findViewById(R.id.timebutton);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back opens the WeChat login screen and closes this one, so registration is
                // not left on the back stack.
                startActivity(new Intent(NeedINviteActivity.this,WxLoginActivity.class));
                finish();
            }
        });
        ((TextView)findViewById(R.id.topbar_tv_title)).setText("会员注册");
        // Registered before the listeners are wired, so the subscriber methods below can receive
        // events for either request; onDestroy undoes it.
        EventBus.getDefault().register(this);

        invite_edit = findViewById(R.id.invite_edit);
        phone_edit = findViewById(R.id.phone_edit);
        smscode_edit = findViewById(R.id.smscode_edit);

        btn_invite = findViewById(R.id.btn_invite);
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String inviteCode = invite_edit.getText().toString().trim();
                // Each field is trimmed first, so input of only spaces counts as empty and stops
                // the submit with a toast; the phone and code checks both show the same "get the
                // code first" hint.
                if(inviteCode== null || "".equals(inviteCode)){
                    Toast.makeText(NeedINviteActivity.this,"请输入邀请码",Toast.LENGTH_SHORT).show();
                    return;
                }
                final String phone_editstr = phone_edit.getText().toString().trim();
                if(phone_editstr== null || "".equals(phone_editstr)){
                    Toast.makeText(NeedINviteActivity.this,"请先获取验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                final String smscode_editstr = smscode_edit.getText().toString().trim();
                if(smscode_editstr== null || "".equals(smscode_editstr)){
                    Toast.makeText(NeedINviteActivity.this,"请先获取验证码",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request runs off the main thread, and this runnable does not handle the
                // outcome; postInviteback reacts to the InviteGoonFail event instead.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String token_no = SpUtil.getToken_no(getApplicationContext());
                        // Logs only whether a token exists, never its value.
                        Jlog.Log("token_no present = "+(token_no != null));
                        // A missing token_no, or one stored as the four-letter text "null", falls
                        // back to the main token, so the request carries one of the two stored
                        // values.
                        if(token_no==null || "null".equals(token_no)){
                            token_no = SpUtil.getToken(getApplicationContext());
                        }
                        BlockUtil.postInvite(token_no,inviteCode,phone_editstr,smscode_editstr);
                    }
                }).start();

            }
        });
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String phone = phone_edit.getText().toString().trim();
                if(phone== null || "".equals(phone)){
                    Toast.makeText(NeedINviteActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                //以 1开头，第二位可能是3/4/5/7/8等的任意一个，在第三位之后是0-9的任意数字,电话总长度是 11 位
                if(!isMatch(REGEX_MOBILE_EXACT,phone)){
                    // On a mismatch only this toast shows; the SMS request and the countdown run
                    // only in the else branch.
                    Toast.makeText(NeedINviteActivity.this,"输入正确的国内手机号码",Toast.LENGTH_SHORT).show();
                }else{
                    // The countdown starts as soon as this thread is launched, without waiting for
                    // the SmsCode reply, so the button stays locked for 60 seconds even if sending
                    // fails.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String token_no = SpUtil.getToken_no(getApplicationContext());
                            Jlog.Log("token_no present = "+(token_no != null));
                            if(token_no==null || "null".equals(token_no)){
                                token_no = SpUtil.getToken(getApplicationContext());
                            }
                            BlockUtil.postSmsCode(token_no,phone);
                        }
                    }).start();
                    //启用倒计时
                    myCountDownTimer.start();
                }
            }
        });
    }
    //手机验证码接口回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postSmsCodeback(SmsCode postSmsCode){
        // Code 1 means the SMS was sent; any other code shows the server's message, and prefixing
        // it with an empty string turns a null message into text.
        int code  = postSmsCode.getCode();
        if(code != 1)Toast.makeText(NeedINviteActivity.this,""+postSmsCode.getMsg(),Toast.LENGTH_SHORT).show();
        else Toast.makeText(NeedINviteActivity.this,"短信已发送，请注意查收",Toast.LENGTH_SHORT).show();
    }
    //post INVITE接口回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postInviteback(InviteGoonFail inviteGoonFail){
        int code = inviteGoonFail.getCode();
        // cancel stops the ticks but does not call onFinish, so onFinish is called by hand to
        // restore the button's label and clickability.
        if(myCountDownTimer!=null){
            myCountDownTimer.cancel();
            myCountDownTimer.onFinish();
        }
        // Any code other than 1 shows the server message and keeps the user on this screen to
        // retry.
        if(code != 1)Toast.makeText(NeedINviteActivity.this,""+inviteGoonFail.getMsg(),Toast.LENGTH_SHORT).show();
        else{
            // On success, token_no is copied into the main token slot before MainActivity opens,
            // unless the request used the main token because token_no was missing.
            String token_no = SpUtil.getToken_no(getApplicationContext());
            if(token_no!=null && !"null".equals(token_no)) SpUtil.savaToken(getApplicationContext(),token_no);
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer update the button after the activity is destroyed.
        myCountDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }
    //倒计时设置
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * Timer that drives the SMS button: while it counts, the button cannot be clicked and
         * shows the whole seconds left; when it finishes, the button reverts to a retry label.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeButton.setClickable(false);//设置不可点击
            // Integer division truncates, e.g. 45300 ms left shows "45秒".
            timeButton.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            timeButton.setText("重新获取");
            timeButton.setClickable(true);//倒计时结束后设置可以点击
        }
    }
    /**
     * Runs 60000 ms in 1000 ms steps; being final and set during construction, it exists before
     * any listener or onDestroy uses it.
     */
    private final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000,1000);
    /**
     * Returns false for null or empty input without compiling anything; otherwise it compiles the
     * regex on every call and requires the whole input to match, not just part of it.
     */
    public static boolean isMatch(String regex, CharSequence input) {
        if (input == null || input.length() <= 0) {
            return false;
        } else {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(input);
            return m.matches();
        }
    }
    /**
     * A listed three-digit prefix followed by exactly eight digits, 11 in all; e.g. 13812345678
     * passes through 13[0-9] plus 12345678, while 12345678901 fails because 12 is not a listed
     * prefix.
     */
    public static final String REGEX_MOBILE_EXACT = "^((16[0-9])|(19[0-9])|(13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|(147))\\d{8}$";
}
