/*
 * Top-level envelope of the user-data reply: Gson maps "code" to a nullable Long and the "data"
 * object to a Data instance, which stays null when the key is absent.
 */
package xm.redp.ui.netbean.userdata;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserData {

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
