/*
 * Payload of the WeChat login reply, filled by Gson from the uid, need_invite_code and token keys.
 * uid is a boxed Long and token a String, and both are null when their keys are absent.
 * need_invite_code is a primitive int.
 */
package xm.redp.ui.netbean.wxlogin;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    @SerializedName("uid")
    private Long mUid;
    /**
     * 0 means no invite code is needed, 1 means one is; a missing key reads as 0.
     */
    @SerializedName("need_invite_code")
    private int mNeedInviteCode;
    @SerializedName("token")
    private String mToken;

    public Long getUid() {
        return mUid;
    }

    public void setUid(Long uid) {
        mUid = uid;
    }

    public int getNeed_invite_code() {
        return mNeedInviteCode;
    }

    public void setNeed_invite_code(int needInviteCode) {
        mNeedInviteCode = needInviteCode;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

}
