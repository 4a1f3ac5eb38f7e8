/*
 * Wallet figures from the "data" object of the wallet reply, with Gson binding "money", "ore" and
 * two "ore_reward" keys to String fields.
 */
package xm.redp.ui.netbean.wallet;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Amounts stay Strings exactly as the JSON gives them, so arithmetic needs explicit parsing,
     * for example with BigDecimal, and a missing key leaves null.
     */
    @SerializedName("money")
    private String mMoney;
    @SerializedName("ore")
    private String mOre;
    @SerializedName("ore_reward_all")
    private String mOreRewardAll;
    @SerializedName("ore_reward_yesterday")
    private String mOreRewardYesterday;

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public String getOre() {
        return mOre;
    }

    public void setOre(String ore) {
        mOre = ore;
    }

    public String getOreRewardAll() {
        return mOreRewardAll;
    }

    public void setOreRewardAll(String oreRewardAll) {
        mOreRewardAll = oreRewardAll;
    }

    public String getOreRewardYesterday() {
        return mOreRewardYesterday;
    }

    public void setOreRewardYesterday(String oreRewardYesterday) {
        mOreRewardYesterday = oreRewardYesterday;
    }

}
