/*
 * Gson model of three strings read from the JSON keys application, rule and tricks.
 */
package xm.redp.ui.netbean.czrule;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    @SerializedName("application")
    private String mApplication;
    @SerializedName("rule")
    private String mRule;
    @SerializedName("tricks")
    private String mTricks;

    public String getAppStr() {
        return mApplication;
    }

    public void setAppStr(String application) {
        mApplication = application;
    }

    public String getRule() {
        return mRule;
    }

    public void setRule(String rule) {
        mRule = rule;
    }

    public String getTricks() {
        return mTricks;
    }

    public void setTricks(String tricks) {
        mTricks = tricks;
    }

}
