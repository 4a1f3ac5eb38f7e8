/*
 * Envelope of the log reply, pairing a nullable Long "code" with a page Data object.
 */
package xm.redp.ui.netbean.zuanlog;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ZuanLog {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;

    public ZuanLog() {
    }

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

    /**
     * A null mData prints as "mData=null" rather than throwing, since string concatenation renders
     * null as the word null.
     */
    @Override
    public String toString() {
        return "ZuanLog{" +
                "mCode=" + mCode +
                ", mData=" + mData +
                '}';
    }
}
