package xm.redp.ui.netbean.cityloadinfo;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    @SerializedName("code")
    private Long mCode;
    /**
     * Fully qualified because this class is also named Data; the one in the data subpackage
     * holds the city fields.
     */
    @SerializedName("data")
    private xm.redp.ui.netbean.cityloadinfo.data.Data mData;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long code) {
        mCode = code;
    }

    public xm.redp.ui.netbean.cityloadinfo.data.Data getData() {
        return mData;
    }

    public void setData(xm.redp.ui.netbean.cityloadinfo.data.Data data) {
        mData = data;
    }

}
