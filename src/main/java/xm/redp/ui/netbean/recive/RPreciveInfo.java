/*
 * Response wrapper with a numeric status code and the paged Data of received items. Either stays
 * null when the response lacks its key.
 */
package xm.redp.ui.netbean.recive;

import com.google.gson.annotations.SerializedName;

public class RPreciveInfo {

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

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;

}
