/*
 * Top-level response holding a code and a firstpage Data object, both mapped by Gson from the code
 * and data keys.
 */
package xm.redp.ui.netbean.firstpage;

import com.google.gson.annotations.SerializedName;

public class FirstPagInfo {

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

    /**
     * mData prints through Data.toString, or as null when absent.
     */
    @Override
    public String toString() {
        return "FirstPagInfo{" +
                "mCode=" + mCode +
                ", mData=" + mData +
                '}';
    }
}
