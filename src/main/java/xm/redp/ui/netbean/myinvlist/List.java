/*
 * One row of the invited friends list, filled by Gson from the name, money, time and active keys.
 * The class name hides java.util.List inside this package, so code here must write java.util.List
 * in full.
 */
package xm.redp.ui.netbean.myinvlist;

import com.google.gson.annotations.SerializedName;

/**
 * One invited friend: name, what the user earned from them, last time and whether they are
 * active.
 */
@SuppressWarnings("unused")
public class List {

    @SerializedName("name")
    private String mName;
    /**
     * Kept as the text the reply sends; no numeric parsing happens here.
     */
    @SerializedName("money")
    private String mMoney;
    /**
     * Kept as the text the reply sends; no date parsing happens here.
     */
    @SerializedName("time")
    private String mTime;
    /**
     * 1 means active; a missing key reads as 0, which shows as not active.
     */
    @SerializedName("active")
    private int mActive;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public int getActive() {
        return mActive;
    }

    public void setActive(int active) {
        mActive = active;
    }

}
