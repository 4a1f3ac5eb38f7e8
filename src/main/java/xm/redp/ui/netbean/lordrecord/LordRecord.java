/*
 * Top-level record response holding a code and a Data block; toString chains down through
 * Data.toString to every List entry, so printing this object shows the whole parsed page.
 */
package xm.redp.ui.netbean.lordrecord;

import com.google.gson.annotations.SerializedName;

public class LordRecord {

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
        return "LordRecord{" +
                "mCode=" + mCode +
                ", mData=" + mData +
                '}';
    }

}
