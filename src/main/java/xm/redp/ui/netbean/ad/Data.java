/*
 * Gson model holding the one string read from JSON key redbag_ad_url; it stays null when that key
 * is absent.
 */
package xm.redp.ui.netbean.ad;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    @SerializedName("redbag_ad_url")
    private String mRedbagAdUrl;

    public String getRedbagAdUrl() {
        return mRedbagAdUrl;
    }

    public void setRedbagAdUrl(String redbagAdUrl) {
        mRedbagAdUrl = redbagAdUrl;
    }

}
