/*
 * Gson maps code and data. code is a Long and null when its key is missing; data holds the total
 * and the entries.
 */
package xm.redp.ui.netbean.mylordlist;

import com.google.gson.annotations.SerializedName;

/**
 * Reply listing the cities the user is lord of.
 */
@SuppressWarnings("unused")
public class MyLordList {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;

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

}
