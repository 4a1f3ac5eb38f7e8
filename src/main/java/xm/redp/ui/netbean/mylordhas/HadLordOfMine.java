/*
 * Top-level response wrapper that Gson fills from a JSON object with a numeric code, a nested
 * money-total Data object and a message.
 */
package xm.redp.ui.netbean.mylordhas;

import com.google.gson.annotations.SerializedName;

public class HadLordOfMine {
    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;
    /**
     * No SerializedName here, so Gson matches the JSON key "msg" by the field name itself.
     */
    private String msg;
    /**
     * getmCode/setmCode and getCode/setCode read and write the same mCode field, as do both pairs
     * of data accessors, so either naming works.
     */
    public Long getmCode() {
        return mCode;
    }

    public void setmCode(Long mCode) {
        this.mCode = mCode;
    }

    public Data getmData() {
        return mData;
    }

    public void setmData(Data mData) {
        this.mData = mData;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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

}
