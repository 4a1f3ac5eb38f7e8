/*
 * One record entry with six String fields that Gson fills from the JSON keys in the annotations;
 * getters and setters pass values through unchanged, and toString joins them into one line.
 */
package xm.redp.ui.netbean.lordrecord;

import com.google.gson.annotations.SerializedName;

public class List {

    /**
     * All fields are Strings, including money, status and time, so any numeric or time comparison
     * requires the caller to parse them first.
     */
    @SerializedName("headimg")
    private String mHeadimg;
    @SerializedName("money")
    private String mMoney;
    @SerializedName("name")
    private String mName;
    @SerializedName("remark")
    private String mRemark;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("time")
    private String mTime;

    public String getHeadimg() {
        return mHeadimg;
    }

    public void setHeadimg(String headimg) {
        mHeadimg = headimg;
    }

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    /**
     * Each value sits between single quotes, so an empty string prints as '' and a missing one as
     * 'null', for example mMoney='null'.
     */
    @Override
    public String toString() {
        return "List{" +
                "mHeadimg='" + mHeadimg + '\'' +
                ", mMoney='" + mMoney + '\'' +
                ", mName='" + mName + '\'' +
                ", mRemark='" + mRemark + '\'' +
                ", mStatus='" + mStatus + '\'' +
                ", mTime='" + mTime + '\'' +
                '}';
    }

}
