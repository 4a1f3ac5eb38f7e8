/*
 * Android release entry of the version reply: download link, remark and version string, each bound
 * to its JSON key.
 */
package xm.redp.ui.netbean.version;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Android {

    @SerializedName("app_url")
    private String mAppUrl;
    @SerializedName("remark")
    private String mRemark;
    /**
     * Kept as a String, so comparing versions needs parsing, since plain string order puts "1.10"
     * before "1.9".
     */
    @SerializedName("version")
    private String mVersion;

    public String getAppUrl() {
        return mAppUrl;
    }

    public void setAppUrl(String appUrl) {
        mAppUrl = appUrl;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

}
