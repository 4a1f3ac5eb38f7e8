/*
 * Holds two money totals parsed from JSON by Gson: an all-time amount and a today amount. Both are
 * boxed Doubles, so either stays null when its key is missing from the response.
 */
package xm.redp.ui.netbean.mylordhas;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("laird_money_all")
    private Double mLairdMoneyAll;
    @SerializedName("laird_money_today")
    private Double mLairdMoneyToday;

    public Double getLairdMoneyAll() {
        return mLairdMoneyAll;
    }

    public void setLairdMoneyAll(Double LairdMoneyAll) {
        mLairdMoneyAll = LairdMoneyAll;
    }

    public Double getLairdMoneyToday() {
        return mLairdMoneyToday;
    }

    public void setLairdMoneyToday(Double LairdMoneyToday) {
        mLairdMoneyToday = LairdMoneyToday;
    }

}
