/*
 * Gson wrapper pairing a numeric code with this package's Data, which itself wraps another code
 * and the city record from the data subpackage.
 */
package xm.redp.ui.netbean.cityloadinfo;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CityMaster {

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
