/*
 * Maps one entry of the tixianmingxi list JSON: a money string, a status code, a time string, a
 * withdraw_type string and a remark, with toString for debugging.
 */
package xm.redp.ui.netbean.tixianmingxi;

import com.google.gson.annotations.SerializedName;

public class List {
    /**
     * money stays a String, so any arithmetic needs the caller to parse it first.
     */
    @SerializedName("money")
    private String mMoney;
    /**
     * status is a primitive int, so an absent key reads as 0 and cannot be told apart from a sent
     * 0.
     */
    @SerializedName("status")
    private int mStatus;
    @SerializedName("time")
    private String mTime;
    @SerializedName("withdraw_type")
    private String mWithdrawType;
    @SerializedName("remark")
    private String remark;

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getWithdrawType() {
        return mWithdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        mWithdrawType = withdrawType;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * String fields are quoted in the output, except remark.
     */
    @Override
    public String toString() {
        return "List{" +
                "mMoney='" + mMoney + '\'' +
                ", mStatus=" + mStatus +
                ", mTime='" + mTime + '\'' +
                ", mWithdrawType='" + mWithdrawType + '\'' +
                ", remark=" + remark +
                '}';
    }
}
