/*
 * Gson fills code and msg. code is a primitive int, so a reply without it reads as 0 and counts as
 * not accepted.
 */
package xm.redp.ui.netbean.inviteed;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the invite code binding; code 1 means the invite code was accepted.
 */
@SuppressWarnings("unused")
public class InviteGoonFail {

    @SerializedName("code")
    private int mCode;
    @SerializedName("msg")
    private String mMsg;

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

}
