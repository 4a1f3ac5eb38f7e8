/*
 * Gson fills these fields from the JSON keys named in each annotation; Long and String fields stay
 * null when a key is absent, so callers must null-check before unboxing. toString prints every
 * field and is what FirstPagInfo's toString embeds.
 */
package xm.redp.ui.netbean.firstpage;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("city_code")
    private Long mCityCode;
    @SerializedName("has_laird")
    private Long mHasLaird;
    @SerializedName("laird_area")
    private String mLairdArea;
    @SerializedName("laird_name")
    private String mLairdName;
    /**
     * money is kept as text, so no numeric parsing or rounding happens here.
     */
    @SerializedName("money")
    private String mMoney;
    @SerializedName("radius")
    private Long mRadius;
    /**
     * The JSON key laird_headimg maps to a field without the m prefix, so its accessors are
     * getHeadimage and setHeadimage rather than key-derived names.
     */
    @SerializedName("laird_headimg")
    private String headimage;

    public Long getCityCode() {
        return mCityCode;
    }

    public void setCityCode(Long cityCode) {
        mCityCode = cityCode;
    }

    public Long getHasLaird() {
        return mHasLaird;
    }

    public void setHasLaird(Long hasLaird) {
        mHasLaird = hasLaird;
    }

    public String getLairdArea() {
        return mLairdArea;
    }

    public void setLairdArea(String lairdArea) {
        mLairdArea = lairdArea;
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

    public Long getRadius() {
        return mRadius;
    }

    public void setRadius(Long radius) {
        mRadius = radius;
    }


    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    /**
     * Strings are wrapped in quotes and numbers are not; an absent money prints as mMoney='null'.
     */
    @Override
    public String toString() {
        return "Data{" +
                "mCityCode=" + mCityCode +
                ", mHasLaird=" + mHasLaird +
                ", mLairdArea='" + mLairdArea + '\'' +
                ", mLairdName='" + mLairdName + '\'' +
                ", mMoney='" + mMoney + '\'' +
                ", mRadius=" + mRadius +
                ", headimage='" + headimage + '\'' +
                '}';
    }
}
