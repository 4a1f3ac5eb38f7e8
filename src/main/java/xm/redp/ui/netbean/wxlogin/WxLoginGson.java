/*
 * Gson maps code, data and msg. code is a Long and null when the key is missing, so check it
 * before comparing with 1. data is null when its key is absent.
 */
package xm.redp.ui.netbean.wxlogin;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the WeChat login; on code 1 data carries the uid, the token and whether an invite code
 * is still needed.
 */
@SuppressWarnings("unused")
public class WxLoginGson {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;
    @SerializedName("msg")
    private String mMsg;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long code) {
        mCode = code;
    }

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

}
