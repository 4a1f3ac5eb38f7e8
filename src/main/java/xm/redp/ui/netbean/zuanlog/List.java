/*
 * A single log entry of amount, remark and time, all kept as the raw JSON strings.
 */
package xm.redp.ui.netbean.zuanlog;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class List {
    @SerializedName("money")
    private String mMoney;
    @SerializedName("remark")
    private String mRemark;
    @SerializedName("time")
    private String mTime;

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so money 5.00 prints as mMoney='5.00' and a null
        // field as 'null'. Data.toString embeds this text for each entry.
        return "List{" +
                "mMoney='" + mMoney + '\'' +
                ", mRemark='" + mRemark + '\'' +
                ", mTime='" + mTime + '\'' +
                '}';
    }
}
