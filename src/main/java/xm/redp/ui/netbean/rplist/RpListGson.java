/*
 * Gson maps code and data. code is a primitive int, so a missing key reads as 0, and data stays
 * null.
 */
package xm.redp.ui.netbean.rplist;

import com.google.gson.annotations.SerializedName;

/**
 * Reply listing the red packets around a location.
 */
@SuppressWarnings("unused")
public class RpListGson {

    @SerializedName("code")
    private int mCode;
    @SerializedName("data")
    private Data mData;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

}
