/*
 * Envelope of the wallet reply: "code" becomes a nullable Long and "data" a wallet Data with the
 * balance strings, and the explicit no-arg constructor leaves both null.
 */
package xm.redp.ui.netbean.wallet;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Wallet {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;

    public Wallet() {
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

}
