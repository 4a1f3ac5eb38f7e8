/*
 * Data block of the lucky response, filled by Gson from the annotated keys and exposed through
 * matching getters and setters that pass values through unchanged.
 */
package xm.redp.ui.netbean.lucky;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("area")
    private String mArea;
    /**
     * end_date and left_date are kept as boxed Long, so they are null when their keys are absent;
     * this class does no time conversion on them.
     */
    @SerializedName("end_date")
    private Long mEndDate;
    @SerializedName("laird_headimg")
    private String mLairdHeadimg;
    @SerializedName("laird_name")
    private String mLairdName;
    @SerializedName("left_date")
    private Long mLeftDate;
    /**
     * Unlike the String money fields of the list entries in other packages, money here is a
     * Double, null when absent.
     */
    @SerializedName("money")
    private Double mMoney;
    @SerializedName("rules")
    private String mRules;

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        mArea = area;
    }

    public Long getEndDate() {
        return mEndDate;
    }

    public void setEndDate(Long endDate) {
        mEndDate = endDate;
    }

    public String getLairdHeadimg() {
        return mLairdHeadimg;
    }

    public void setLairdHeadimg(String lairdHeadimg) {
        mLairdHeadimg = lairdHeadimg;
    }

    public String getLairdName() {
        return mLairdName;
    }

    public void setLairdName(String lairdName) {
        mLairdName = lairdName;
    }

    public Long getLeftDate() {
        return mLeftDate;
    }

    public void setLeftDate(Long leftDate) {
        mLeftDate = leftDate;
    }

    public Double getMoney() {
        return mMoney;
    }

    public void setMoney(Double money) {
        mMoney = money;
    }

    public String getRules() {
        return mRules;
    }

    public void setRules(String rules) {
        mRules = rules;
    }

}
