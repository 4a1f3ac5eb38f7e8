/*
 * Routes payment results the same way as the login entry. The intent from WeChat, first or
 * redelivered, goes to RpApp's shared IWXAPI, which calls back onReq or onResp here. Only a
 * pay-type response posts an event, and that event carries nothing beyond success or failure.
 * Every path then closes the activity.
 */
package com.maidian.czsm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import xm.redp.ui.RpApp;
import xm.redp.ui.netbean.WxPayFail;
import xm.redp.ui.netbean.WxPaySuss;

/**
 * WeChat answers a payment (PayReq) here: WxPaySuss on success, WxPayFail otherwise, for the
 * screen that started the payment.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RpApp) getApplication()).getIwxapi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() would still return the first launch intent.
        setIntent(intent);
        ((RpApp) getApplication()).getIwxapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WxPaySuss());
            } else {
                // Any non-OK error code lands here, a user cancel included.
                EventBus.getDefault().post(new WxPayFail());
            }
        }
        finish();
    }
}
