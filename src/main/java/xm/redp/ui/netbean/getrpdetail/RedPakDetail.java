/*
 * Response wrapper holding a code and a getrpdetail Data object, mapped by Gson from the code and
 * data keys; either stays null if absent.
 */
package xm.redp.ui.netbean.getrpdetail;

import com.google.gson.annotations.SerializedName;

public class RedPakDetail {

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
