/*
 * Envelope of this package's reply: a nullable Long "code" and a "data" object bound to the
 * package's own Data type.
 */
package xm.redp.ui.netbean.xian;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Xian {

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
