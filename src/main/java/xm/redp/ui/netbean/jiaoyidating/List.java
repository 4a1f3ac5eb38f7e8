/*
 * One entry of the list in the same package's Data, describing a buyer side and a seller side with
 * their names, head images and money, plus areas, remark, time and city_code. The class name
 * shadows java.util.List inside this package, so code here that needs the collection type must
 * name it in full.
 */
package xm.redp.ui.netbean.jiaoyidating;

import com.google.gson.annotations.SerializedName;

public class List {

    @SerializedName("areas")
    private String mAreas;
    @SerializedName("buy_headimg")
    private String mBuyHeadimg;
    /**
     * Money values on both sides are strings, so no parsing or rounding happens here.
     */
    @SerializedName("buy_money")
    private String mBuyMoney;
    @SerializedName("buy_name")
    private String mBuyName;
    @SerializedName("remark")
    private String mRemark;
    @SerializedName("sell_headimg")
    private String mSellHeadimg;
    @SerializedName("sell_money")
    private String mSellMoney;
    @SerializedName("sell_name")
    private String mSellName;
    @SerializedName("time")
    private String mTime;

    /**
     * city_code is a String here, whereas firstpage Data maps the same key to a Long, so values
     * from the two responses need converting before comparing.
     */
    @SerializedName("city_code")
    private String city_code;


    public String getAreas() {
        return mAreas;
    }

    public void setAreas(String areas) {
        mAreas = areas;
    }

    public String getBuyHeadimg() {
        return mBuyHeadimg;
    }

    public void setBuyHeadimg(String buyHeadimg) {
        mBuyHeadimg = buyHeadimg;
    }

    public String getBuyMoney() {
        return mBuyMoney;
    }

    public void setBuyMoney(String buyMoney) {
        mBuyMoney = buyMoney;
    }

    public String getBuyName() {
        return mBuyName;
    }

    public void setBuyName(String buyName) {
        mBuyName = buyName;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getSellHeadimg() {
        return mSellHeadimg;
    }

    public void setSellHeadimg(String sellHeadimg) {
        mSellHeadimg = sellHeadimg;
    }

    public String getSellMoney() {
        return mSellMoney;
    }

    public void setSellMoney(String sellMoney) {
        mSellMoney = sellMoney;
    }

    public String getSellName() {
        return mSellName;
    }

    public void setSellName(String sellName) {
        mSellName = sellName;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    /**
     * These accessors keep the underscored field name instead of the camel-case style of the
     * others.
     */
    public String getCity_code() { return city_code; }

    public void setCity_code(String city_code) { this.city_code = city_code; }


}
