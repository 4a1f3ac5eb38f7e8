/*
 * Gson model of a response with a numeric code and a data object; the @SerializedName keys fix the
 * JSON names, so renaming the m-prefixed fields does not change parsing.
 */
package xm.redp.ui.netbean.ad;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AdUrl {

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
