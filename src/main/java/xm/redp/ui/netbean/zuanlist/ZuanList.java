/*
 * Envelope of the item-list reply: a nullable Long "code" beside a "data" object bound to this
 * package's Data class.
 */
package xm.redp.ui.netbean.zuanlist;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ZuanList {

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
