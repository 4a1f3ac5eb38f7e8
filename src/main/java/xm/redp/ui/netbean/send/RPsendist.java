/*
 * Top-level Gson envelope for the send list response: a code value beside a Data object that
 * carries the items and paging fields.
 */
package xm.redp.ui.netbean.send;

import com.google.gson.annotations.SerializedName;

public class RPsendist {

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
