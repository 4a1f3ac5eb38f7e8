/*
 * Response wrapper pairing a numeric status code with the paged Data object. Either field is null
 * when its key is missing.
 */
package xm.redp.ui.netbean.mylordsell;

import com.google.gson.annotations.SerializedName;

public class SellLordOfMine {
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
