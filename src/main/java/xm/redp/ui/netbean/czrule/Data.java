package xm.redp.ui.netbean.czrule;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    /**
     * Filled from the application key; callers reach it through getAppStr and setAppStr, not
     * through names matching the field.
     */
    @SerializedName("application")
    private String getmRuleapp;
    @SerializedName("rule")
    private String mRule;
    @SerializedName("tricks")
    private String mTricks;

    public String getAppStr() {
        return getmRuleapp;
    }

    public void setAppStr(String getmRuleapp) {
        this.getmRuleapp = getmRuleapp;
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
