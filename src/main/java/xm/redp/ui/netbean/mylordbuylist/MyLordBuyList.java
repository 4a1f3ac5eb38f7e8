/*
 * Top-level object holding a code and a Data block; its toString nests Data.toString, which nests
 * each entry's, so a single call prints the whole parsed response.
 */
package xm.redp.ui.netbean.mylordbuylist;

import com.google.gson.annotations.SerializedName;

public class MyLordBuyList {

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

    @Override
    public String toString() {
        return "MyLordBuyList{" +
                "mCode=" + mCode +
                ", mData=" + mData +
                '}';
    }

}
