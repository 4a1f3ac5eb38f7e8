/*
 * code is a primitive int, so a reply without it reads as 0 and counts as not sent; msg is null in
 * that case.
 */
package xm.redp.ui.netbean.sms;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the SMS code request; code 1 means the message was sent.
 */
@SuppressWarnings("unused")
public class SmsCode {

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
