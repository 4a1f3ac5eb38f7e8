/*
 * Holds a single "rule" string read from the response data object.
 */
package xm.redp.ui.netbean.nodenode;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("rule")
    private String mRule;

    public String getRule() {
        return mRule;
    }

    public void setRule(String rule) {
        mRule = rule;
    }

}
