/*
 * Gson model of a response with code, msg and a data object from this package that holds an id and
 * order number.
 */
package xm.redp.ui.netbean.applyrp;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Apply {

    /**
     * Boxed Long, so a missing code stays null, and unboxing it without a check throws
     * NullPointerException.
     */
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
