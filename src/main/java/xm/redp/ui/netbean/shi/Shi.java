/*
 * Top-level Gson envelope for the shi response, holding a code value and the shi package's Data
 * object under the data key.
 */
package xm.redp.ui.netbean.shi;

import com.google.gson.annotations.SerializedName;

public class Shi {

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
