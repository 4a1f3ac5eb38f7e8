/*
 * Gson maps code, msg and data into the fields. code is a primitive int, so a reply without it
 * reads as 0, and data stays null when its key is missing. Like the Alipay and balance replies, it
 * implements AppluHongbaoData, so all three can be handled as one type.
 */
package xm.redp.ui.netbean.fahongbaopay.wx;

import com.google.gson.annotations.SerializedName;

import xm.redp.ui.netbean.fahongbaopay.AppluHongbaoData;

/**
 * Reply of a WeChat payment (pay_type 1) for a red packet; data holds the WeChat order.
 */
@SuppressWarnings("unused")
public class Hongbao_wx implements AppluHongbaoData {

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
