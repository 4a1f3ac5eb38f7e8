package xm.redp.ui.netbean.cityloadinfo;

import com.google.gson.annotations.SerializedName;

public class Data2 {

    @SerializedName("code")
    private Long mCode;
    /**
     * Fully qualified because the class in the data subpackage is also named Data2.
     */
    @SerializedName("data")
    private xm.redp.ui.netbean.cityloadinfo.data.Data2 mData;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long code) {
        mCode = code;
    }

    public xm.redp.ui.netbean.cityloadinfo.data.Data2 getData() {
        return mData;
    }

    public void setData(xm.redp.ui.netbean.cityloadinfo.data.Data2 data) {
        mData = data;
    }

}
