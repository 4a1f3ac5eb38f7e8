/*
 * One entry with an areas text and a money text, set by Gson from the annotated keys or by the
 * setters.
 */
package xm.redp.ui.netbean.mylordbuylist;

import com.google.gson.annotations.SerializedName;

public class List {

    @SerializedName("areas")
    private String mAreas;
    @SerializedName("money")
    private String mMoney;

    public String getAreas() {
        return mAreas;
    }

    public void setAreas(String areas) {
        mAreas = areas;
    }

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    /**
     * Quotes both values, so a missing money prints as mMoney='null'.
     */
    @Override
    public String toString() {
        return "List{" +
                "mAreas='" + mAreas + '\'' +
                ", mMoney='" + mMoney + '\'' +
                '}';
    }

}
