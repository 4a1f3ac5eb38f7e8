/*
 * Inner data object of the Sheng response, pairing the laird_area_on value with a list of sheng
 * List entries. java.util.List is written in full because the package's List shadows it.
 */
package xm.redp.ui.netbean.sheng;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("laird_area_on")
    private Long mLairdAreaOn;
    @SerializedName("list")
    private java.util.List<List> mList;

    public Long getLairdAreaOn() {
        return mLairdAreaOn;
    }

    public void setLairdAreaOn(Long lairdAreaOn) {
        mLairdAreaOn = lairdAreaOn;
    }

    public java.util.List<List> getList() {
        return mList;
    }

    public void setList(java.util.List<List> list) {
        mList = list;
    }

}
