/*
 * Top-level Gson envelope for the tixianmingxi response: a code value and a Data object holding
 * the page of entries and its remark.
 */
package xm.redp.ui.netbean.tixianmingxi;

import com.google.gson.annotations.SerializedName;

public class TxMingXi {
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
