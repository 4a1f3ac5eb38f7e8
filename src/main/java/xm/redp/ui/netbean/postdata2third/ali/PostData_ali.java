/*
 * Gson maps code, msg and data into the fields. code is a primitive int, so a reply without it
 * reads as 0, not 1. Like the WeChat and balance replies, it implements PostData, so the three can
 * be handled as one type.
 */
package xm.redp.ui.netbean.postdata2third.ali;

import com.google.gson.annotations.SerializedName;

import xm.redp.ui.netbean.postdata2third.PostData;

/**
 * Reply of an Alipay payment (pay_type 2); data holds the Alipay order string.
 */
@SuppressWarnings("unused")
public class PostData_ali implements PostData {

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
