/*
 * Only code and msg are mapped. code is a primitive int, so a missing key reads as 0, never 1. It
 * implements AppluHongbaoData like the WeChat and Alipay replies.
 */
package xm.redp.ui.netbean.fahongbaopay.last;

import com.google.gson.annotations.SerializedName;

import xm.redp.ui.netbean.fahongbaopay.AppluHongbaoData;

/**
 * Reply of a balance payment (pay_type 3) for a red packet; it carries no data.
 */
@SuppressWarnings("unused")
public class Hongbao_last implements AppluHongbaoData {

    @SerializedName("code")
    private int mCode;
    @SerializedName("msg")
    private String mMsg;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

}
