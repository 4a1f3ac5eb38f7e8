/*
 * Gson wrapper with a numeric code and this package's Data holding the application, rule and
 * tricks strings; missing keys leave fields null.
 */
package xm.redp.ui.netbean.czrule;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CzRule {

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
