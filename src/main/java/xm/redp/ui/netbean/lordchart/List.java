/*
 * One entry of the chart's list, filled by Gson from the JSON keys named in each field's
 * annotation and read back through getters.
 */
package xm.redp.ui.netbean.lordchart;

import com.google.gson.annotations.SerializedName;

public class List {

    @SerializedName("areas")
    private String mAreas;
    @SerializedName("headimg")
    private String mHeadimg;
    @SerializedName("key")
    private int mKey;
    @SerializedName("money")
    private String mMoney;
    @SerializedName("name")
    private String mName;

    public String getAreas() {
        return mAreas;
    }

    public void setAreas(String areas) {
        this.mAreas = areas;
    }

    public String getHeadimg() {
        return mHeadimg;
    }

    public void setHeadimg(String headimg) {
        this.mHeadimg = headimg;
    }

    public int getKey() {
        return mKey;
    }

    public void setKey(int key) {
        this.mKey = key;
    }

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        this.mMoney = money;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

}
