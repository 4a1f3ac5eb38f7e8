/*
 * Top-level response Gson fills with a code, a Data block and a msg string; unlike LordLucky, msg
 * here also has a setter, so code outside Gson can set it too.
 */
package xm.redp.ui.netbean.myinvlist;

import com.google.gson.annotations.SerializedName;

public class MyInvList {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;
    @SerializedName("msg")
    private String msg;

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
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
