/*
 * Gson fills code and msg from the reply keys of the same names. code is a Long that stays null if
 * the key is absent, so check it before unboxing.
 */
package xm.redp.ui.netbean.draw;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a withdrawal request; code 1 means it was accepted, msg is shown either way.
 */
@SuppressWarnings("unused")
public class UserWithDrow {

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
