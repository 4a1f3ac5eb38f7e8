/*
 * Entry screen for WeChat sign-in. onCreate skips to MainActivity when a stored token is
 * non-empty, not the text "null" and longer than 4 characters. When no token is stored, it
 * requests runtime permissions and records the outcome in canLogin. Tapping login, when allowed,
 * shows a blocking dialog and sends a SendAuth request. Later steps arrive as main-thread EventBus
 * events: WxLoginByServerEvent starts BlockUtil.wxLogin on a worker thread, and the WxLoginGson
 * reply saves the user id and token, then opens MainActivity or NeedINviteActivity. WxLoginFail
 * only closes the dialog.
 */
package xm.redp.ui.acts;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.maidian.czsm.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.RpApp;
import xm.redp.ui.netbean.wxlogin.Data;
import xm.redp.ui.netbean.wxlogin.WxLoginGson;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.WxLoginByServerEvent;
import xm.redp.ui.vm.WxLoginEvent;

public class WxLoginActivity extends AppCompatActivity implements View.OnClickListener {
    private RpApp mApp;
    /**
     * Wraps the Application object. onCreate reads its referent once into mApp, which then holds a
     * strong reference.
     */
    private SoftReference mSoftApp;


    private IWXAPI iwxapi;
    private AlertDialog alertDialog;
    private int RequestCode = 10086;
    private String imei = "error,unknow";
    /**
     * Permissions requested when no token is stored. permissionGranted compares the number of
     * granted entries with this array's length.
     */
    private String[] mPermissions =new String[]{

            Manifest.permission.INTERNET,//检查是否有网络权限

            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
    };
    /**
     * Starts true, so login is allowed until the permission callback says otherwise. It also stays
     * true when the token branch skips the permission request.
     */
    private boolean canLogin = true;

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        mSoftApp = new SoftReference(getApplication());
        mApp = (RpApp) mSoftApp.get();

        // Separate IWXAPI instance used to send the auth request. The install check in onClick
        // uses the instance held by RpApp instead.
        iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        /* 如果token是有效的，那么我们执行以下操作：
          1，直接跳转到主界面 MainActivity   启动
          2，销毁自己 WxLoginActivity   销毁自己
         */
        String tokenSp = SpUtil.getToken(this);
        // Rejects both an empty token and one equal to the literal text "null".
        if (!TextUtils.isEmpty(tokenSp) && !tokenSp.equals("null")){
            // A token such as "abcd" (4 characters) passes the checks above but fails this one.
            // The screen then stays open without asking for permissions, and canLogin remains
            // true.
            if (tokenSp.length()>4){
                startActivity(new Intent(this,MainActivity.class));
                finish();
            }
        }else {
            // 检查权限
            PermissionsUtil.TipInfo info =  new PermissionsUtil.TipInfo("注意:","未获得权限，app即将关闭","关闭","打开权限");

            PermissionsUtil.requestPermission(WxLoginActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    // Login is allowed only when the granted array has exactly as many entries as
                    // mPermissions. Any shorter result shows a toast and sets canLogin to false.
                    if (permission != null && permission.length == mPermissions.length){
                        canLogin = true;
                    }else {
                        Toast.makeText(WxLoginActivity.this,"App未得到完整权限，请在设置中打开",Toast.LENGTH_LONG).show();
                        canLogin = false;
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    Toast.makeText(WxLoginActivity.this,"app未获得权限，即将关闭",Toast.LENGTH_LONG).show();
                    canLogin = false;
                    // Denial closes the login screen outright instead of leaving a disabled
                    // button.
                    finish();
                }
            },mPermissions, true,info);
        }

        findViewById(R.id.ll_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WxLoginActivity.this, XieYiActivity.class));
            }
        });
    }

    public void showLoadingDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back and Search are consumed, so the dialog stays until a WxLoginGson or
                // WxLoginFail event calls dismissLoadingDialog.
                return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK ? true : false;
            }
        });
        alertDialog.show();
        alertDialog.setContentView(R.layout.dialog_loading);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below are paired across the matching lifecycle
        // callbacks for session statistics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // A false canLogin means the permission check failed, so the tap only shows a toast.
        if (!canLogin){
            Toast.makeText(WxLoginActivity.this,"您未完成授权，请到设置中打开权限",Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is shown only when an auth request is actually sent. Otherwise nothing would
        // arrive to close it.
        if (!mApp.getIwxapi().isWXAppInstalled()) {
            Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
        } else {
            showLoadingDialog();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // state is the fixed text "none"; none of the handlers below check it.
            req.state = "none";
            iwxapi.sendReq(req);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxLoginEvent event) {
        if ( event != null){
            // Only the empty-openid case is handled; an event with an openid causes no action
            // here.
            if (TextUtils.isEmpty(event.getOpenid())) {
                Toast.makeText(this, "微信登录失败：Openid==null", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxLoginByServerEvent event) {
        if (event != null){
            if (TextUtils.isEmpty(event.getCode())) {
                Toast.makeText(this, "微信登录失败:Code==null", Toast.LENGTH_SHORT).show();
            }else {
                // The exchange runs off the main thread, and the same code value is passed for
                // both wxLogin arguments.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String code = event.getCode();
                        BlockUtil.wxLogin(code,code);
                    }
                }).start();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginFail(WxLoginFail loginFail){
        // Closing the dialog removes the blocking overlay so the login button can be tapped again.
        dismissLoadingDialog();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(WxLoginGson gson){
        try {
            // Logging is wrapped in try/catch so that a null gson, whose toString call would
            // throw, does not stop the handler before the dialog is dismissed.
            Jlog.Log(gson.toString());
        }catch (Exception e){
            e.printStackTrace();
        }

        dismissLoadingDialog();
        if (gson != null){

            if (gson.getCode() == 1){
                Data data = gson.getData();
                // The user id is saved on every successful reply, before the invite-code branch.
                SpUtil.saveUserId(this,""+data.getUid());
                int need_invite_code = data.getNeed_invite_code();
                // A value of 0 saves the token with savaToken and opens MainActivity. A value of 1
                // saves it with savaToken_no and opens NeedINviteActivity. Any other value leaves
                // this screen open, with the dialog already closed.
                if (need_invite_code == 0){//0 不需要
                    String token = data.getToken();
                    SpUtil.savaToken(WxLoginActivity.this,token);
                    Intent intent = new Intent(WxLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else if (need_invite_code == 1){//1 需要
                    String token = data.getToken();
                    SpUtil.savaToken_no(WxLoginActivity.this,token);
                    Intent intent = new Intent(WxLoginActivity.this, NeedINviteActivity.class);
                    startActivity(intent);
                    finish();
                }
            }else {
                Toast.makeText(this, "微信登录失败:"+gson.getMsg(), Toast.LENGTH_SHORT).show();
            }

        }

    }



}
