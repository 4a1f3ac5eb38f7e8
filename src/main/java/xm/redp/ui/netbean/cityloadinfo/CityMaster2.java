/*
 * Same shape as CityMaster but typed with Data2, whose nested record holds Ad2 rather than Ad; the
 * wrapper must match the response being parsed.
 */
package xm.redp.ui.netbean.cityloadinfo;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CityMaster2 {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data2 mData;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long code) {
        mCode = code;
    }

    public Data2 getData() {
        return mData;
    }

    public void setData(Data2 data) {
        mData = data;
    }

}
