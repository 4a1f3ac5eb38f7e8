/*
 * Holds the domain and token strings from a Qiniu response's data object. Gson maps "domain" and
 * "token" into them, and a missing key leaves null.
 */
package xm.redp.ui.netbean.qiniu;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("domain")
    private String mDomain;
    @SerializedName("token")
    private String mToken;

    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

}
