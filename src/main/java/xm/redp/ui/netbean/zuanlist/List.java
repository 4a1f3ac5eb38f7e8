/*
 * One listed item with a name, a reward string, a remark and a time-limit flag, each bound to its
 * JSON key by Gson.
 */
package xm.redp.ui.netbean.zuanlist;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class List {

    @SerializedName("name")
    private String mName;
    @SerializedName("reward")
    private String mReward;

    /**
     * Primitive int, so a missing "is_limit_time" key reads as 0 rather than null. The key keeps
     * the is_ prefix that the field and its accessors drop.
     */
    @SerializedName("is_limit_time")
    private int limit_time;

    public int getLimit_time() {
        return limit_time;
    }

    public String getReamrk() {
        return reamrk;
    }

    public void setReamrk(String reamrk) {
        this.reamrk = reamrk;
    }

    public void setLimit_time(int limit_time) {
        this.limit_time = limit_time;
    }

    @SerializedName("reamrk")
    private String reamrk;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getReward() {
        return mReward;
    }

    public void setReward(String reward) {
        mReward = reward;
    }

}
