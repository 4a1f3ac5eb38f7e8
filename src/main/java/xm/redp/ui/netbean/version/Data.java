/*
 * Splits the version payload by platform: the "android" and "ios" objects become Android and Ios
 * instances, and either is null when its key is missing.
 */
package xm.redp.ui.netbean.version;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    @SerializedName("android")
    private Android mAndroid;
    @SerializedName("ios")
    private Ios mIos;

    public Android getAndroid() {
        return mAndroid;
    }

    public void setAndroid(Android android) {
        mAndroid = android;
    }

    public Ios getIos() {
        return mIos;
    }

    public void setIos(Ios ios) {
        mIos = ios;
    }

}
