/*
 * Response wrapper with a numeric status code and a Data object carrying the rule string. Missing
 * keys leave null.
 */
package xm.redp.ui.netbean.nodenode;

import com.google.gson.annotations.SerializedName;

public class Node {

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
