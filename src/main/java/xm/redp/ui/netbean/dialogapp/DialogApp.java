/*
 * Wraps a response with a numeric code and a nested Data object, filled by Gson from the code and
 * data keys; absent keys stay null.
 */
package xm.redp.ui.netbean.dialogapp;

import com.google.gson.annotations.SerializedName;

public class DialogApp {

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
