/*
 * Gson fills total_item and list from the keys of the same names. The list is null, not empty,
 * when its key is missing.
 */
package xm.redp.ui.netbean.mylordlist;

import com.google.gson.annotations.SerializedName;

/**
 * List here is this package's entry class, not java.util.List.
 */
@SuppressWarnings("unused")
public class Data {

    /**
     * Primitive int, so a missing total_item key reads as 0.
     */
    @SerializedName("total_item")
    private int mTotalItem;
    /**
     * Written out in full because the entry class in this package is also named List.
     */
    @SerializedName("list")
    private java.util.List<List> mList;

    public int getTotal_item() {
        return mTotalItem;
    }

    public void setTotal_item(int totalItem) {
        mTotalItem = totalItem;
    }

    public java.util.List<List> getList() {
        return mList;
    }

    public void setList(java.util.List<List> list) {
        mList = list;
    }

}
