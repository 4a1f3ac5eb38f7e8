/*
 * Response wrapper whose code and data keys Gson maps onto a Long and a same-package Data object;
 * both stay null if absent.
 */
package xm.redp.ui.netbean.fpinfo;

import com.google.gson.annotations.SerializedName;

public class FPinfo {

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
