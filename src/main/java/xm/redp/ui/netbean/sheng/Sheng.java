/*
 * Top-level Gson envelope whose data field carries the sheng Data, with its list of adcode and
 * name entries, next to a code value.
 */
package xm.redp.ui.netbean.sheng;

import com.google.gson.annotations.SerializedName;

public class Sheng {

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
