/*
 * Only code and msg are mapped. code is a primitive int, so a missing key reads as 0. It
 * implements PostData like the WeChat and Alipay replies.
 */
package xm.redp.ui.netbean.postdata2third.last;

import com.google.gson.annotations.SerializedName;

import xm.redp.ui.netbean.postdata2third.PostData;

/**
 * Reply of a balance payment (pay_type 3); it carries no data.
 */
@SuppressWarnings("unused")
public class PostData_last implements PostData {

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
