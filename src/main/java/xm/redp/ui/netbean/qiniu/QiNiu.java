/*
 * Response wrapper with a numeric status code and the Data object carrying the Qiniu domain and
 * token.
 */
package xm.redp.ui.netbean.qiniu;

import com.google.gson.annotations.SerializedName;

public class QiNiu {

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
