/*
 * Gson maps the reply's code and msg keys onto the m-prefixed fields. code is a boxed Long, so it
 * stays null when the key is missing and must be checked before comparing.
 */
package xm.redp.ui.netbean.bindaa;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of binding the Alipay account; code 1 means it was bound.
 */
@SuppressWarnings("unused")
public class AlypAyaccount {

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
