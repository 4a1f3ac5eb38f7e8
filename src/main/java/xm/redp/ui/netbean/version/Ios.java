/*
 * Mirrors Android field for field, with the same three keys "app_url", "remark" and "version", as
 * its own type so the "ios" object of the version reply binds to it.
 */
package xm.redp.ui.netbean.version;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Ios {

    @SerializedName("app_url")
    private String mAppUrl;
    @SerializedName("remark")
    private String mRemark;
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
