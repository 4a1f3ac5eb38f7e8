/*
 * Holds the code and msg keys of the reply, mapped by Gson through @SerializedName. Because code
 * is a Long, unbox it or compare it with 1 only after a null check.
 */
package xm.redp.ui.netbean.caizuanfenhong;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of collecting the diamond dividend. BlockUtil also posts a bare instance when the body
 * cannot be parsed, so code and msg may both be null.
 */
@SuppressWarnings("unused")
public class CaiZuanFenHong {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("msg")
    private String mMsg;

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

}
