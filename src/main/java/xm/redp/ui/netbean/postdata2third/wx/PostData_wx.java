/*
 * Gson maps code, msg and data into the fields. code is a primitive int, so a reply without it
 * reads as 0, and data stays null when its key is missing. It shares the PostData type with the
 * other two pay replies.
 */
package xm.redp.ui.netbean.postdata2third.wx;

import com.google.gson.annotations.SerializedName;

import xm.redp.ui.netbean.postdata2third.PostData;

/**
 * Reply of a WeChat payment (pay_type 1); data holds the WeChat order.
 */
@SuppressWarnings("unused")
public class PostData_wx implements PostData {

    @SerializedName("code")
    private int mCode;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("data")
    private Data mData;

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

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

}
