/*
 * Top-level object Gson fills from the chart JSON: a code number next to the Data block that
 * carries the paged list of entries.
 */
package xm.redp.ui.netbean.lordchart;

import com.google.gson.annotations.SerializedName;

public class LordChart {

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
