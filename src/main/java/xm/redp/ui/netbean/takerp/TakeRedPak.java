/*
 * Top-level Gson envelope for the take response, carrying a code, a msg string and the takerp
 * Data. When the data key is absent, getData returns null, while code and msg can still be read.
 */
package xm.redp.ui.netbean.takerp;

import com.google.gson.annotations.SerializedName;

public class TakeRedPak {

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
