/*
 * Holds the reply's code and msg, mapped by Gson from those keys. code is a Long, so it is null
 * when the key is missing and must be checked before comparing with 1.
 */
package xm.redp.ui.netbean.cmad;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of updating a city lord's ad; code 1 means the ad was saved.
 */
@SuppressWarnings("unused")
public class CityMasterAd {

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
