/*
 * Gson fills each field from the lower-case JSON key named in its @SerializedName, and a missing
 * key leaves that field null. The getters and setters pass values through unchanged, so this class
 * neither builds nor checks any of them. The class name is lower case, so code refers to it
 * exactly as wechat.
 */
package xm.redp.ui.netbean.fahongbaopay.wx;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat order from the pay reply, field for field what PayReq needs. postdata2third's wx.Data
 * uses this class too. Every value is kept as a String, so a numeric timestamp is read as its text.
 */
@SuppressWarnings("unused")
public class wechat {

    @SerializedName("appid")
    private String mAppid;
    @SerializedName("partnerid")
    private String mPartnerid;
    @SerializedName("prepayid")
    private String mPrepayid;
    @SerializedName("noncestr")
    private String mNoncestr;
    @SerializedName("timestamp")
    private String mTimestamp;
    /**
     * package is a Java keyword, so only the JSON key carries that name.
     */
    @SerializedName("package")
    private String mPackage;
    /**
     * Passed through as received; nothing here computes or verifies it.
     */
    @SerializedName("sign")
    private String mSign;

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String appid) {
        mAppid = appid;
    }

    public String getPartnerid() {
        return mPartnerid;
    }

    public void setPartnerid(String partnerid) {
        mPartnerid = partnerid;
    }

    public String getPrepayid() {
        return mPrepayid;
    }

    public void setPrepayid(String prepayid) {
        mPrepayid = prepayid;
    }

    public String getNoncestr() {
        return mNoncestr;
    }

    public void setNoncestr(String noncestr) {
        mNoncestr = noncestr;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }

    public String getPackage() {
        return mPackage;
    }

    public void setPackage(String aPackage) {
        mPackage = aPackage;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

}
