/*
 * Gson maps code, msg and the data array into the fields. code is a Long and is null when the key
 * is missing.
 */
package xm.redp.ui.netbean.invtoplist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the invite chart; data is a bare array of rows, not an object.
 */
@SuppressWarnings("unused")
public class InvTop {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("msg")
    private String mMsg;
    /**
     * Null when the data key is absent. The rows keep the order of the reply's array.
     */
    @SerializedName("data")
    private List<DataItem> mData;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long code) {
        mCode = code;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public List<DataItem> getData() {
        return mData;
    }

    public void setData(List<DataItem> data) {
        mData = data;
    }

}
