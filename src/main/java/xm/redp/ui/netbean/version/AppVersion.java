/*
 * Envelope of the version reply: a nullable Long "code" beside a Data object holding the Android
 * and iOS entries, where Data is this package's own class.
 */
package xm.redp.ui.netbean.version;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AppVersion {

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
