/*
 * Receives the callbacks WeChat sends back to this app. Both entry points hand the launching
 * intent to the IWXAPI that RpApp created, and the SDK then calls onReq or onResp on this
 * activity. Every callback ends in finish(), so the activity never stays on screen, and results
 * travel onward only as EventBus posts.
 */
package com.maidian.czsm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import xm.redp.ui.RpApp;
import xm.redp.ui.acts.WxLoginFail;
import xm.redp.ui.vm.WxLoginByServerEvent;

/**
 * WeChat answers the login request (SendAuth) and shares here. A granted login posts its code as
 * WxLoginByServerEvent for WxLoginActivity, anything else WxLoginFail; shares only close this.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RpApp) getApplication()).getIwxapi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the redelivered intent when an existing instance is
        // reused.
        setIntent(intent);
        ((RpApp) getApplication()).getIwxapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The SendAuth.Resp cast below depends on this type check. A response of any other type
        // posts nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WxLoginByServerEvent(((SendAuth.Resp) resp).code));
            } else {
                EventBus.getDefault().post(new WxLoginFail());
            }
        }
        finish();
    }
}
