/*
 * Response wrapper with a code, an h5shareinfo Data object and a msg string, each mapped by Gson
 * from its annotated key and null when absent.
 */
package xm.redp.ui.netbean.h5shareinfo;

import com.google.gson.annotations.SerializedName;

public class Share {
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
