/*
 * Same fields and JSON keys as Data in this package, except that the ad entry is parsed into Ad2.
 * The two classes are separate, so a field added to one is missing from the other.
 */
package xm.redp.ui.netbean.cityloadinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xm.redp.ui.netbean.cityloadinfo.Ad2;

public class Data2 {

    /**
     * Primitive int: an absent is_sale key yields 0, indistinguishable from an explicit 0.
     */
    @SerializedName("is_sale")
    private int issale;
    @SerializedName("area")
    private String mArea;
    @SerializedName("city_code")
    private String mCityCode;
    @SerializedName("laird_headimg")
    private String mLairdHeadimg;
    @SerializedName("laird_name")
    private String mLairdName;
    @SerializedName("money")
    private String mMoney;
    /**
     * Boxed Long that stays null when the key is missing; check it before unboxing.
     */
    @SerializedName("myself")
    private Long mMyself;
    /**
     * Null rather than an empty list when privilege is absent from the JSON.
     */
    @SerializedName("privilege")
    private List<String> mPrivilege;
    /**
     * Ad2 here, where Data uses Ad; the JSON key is the same ad.
     */
    @SerializedName("ad")
    private Ad2 ad;

    public int getIssale() {
        return issale;
    }

    public void setIssale(int issale) {
        this.issale = issale;
    }

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        mArea = area;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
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

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public Long getMyself() {
        return mMyself;
    }

    public void setMyself(Long myself) {
        mMyself = myself;
    }

    public List<String> getPrivilege() {
        return mPrivilege;
    }

    public void setPrivilege(List<String> privilege) {
        mPrivilege = privilege;
    }

    public Ad2 getAd() {
        return ad;
    }

    public void setAd(Ad2 ad) {
        this.ad = ad;
    }

}
