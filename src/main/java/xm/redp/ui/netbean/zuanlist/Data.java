/*
 * Gson fills list from the list key. It stays null, not empty, when the key is missing.
 */
package xm.redp.ui.netbean.zuanlist;

import com.google.gson.annotations.SerializedName;

/**
 * List here is this package's task entry, not java.util.List.
 */
@SuppressWarnings("unused")
public class Data {

    @SerializedName("list")
    private java.util.List<List> mList;

    public java.util.List<List> getList() {
        return mList;
    }

    public void setList(java.util.List<List> list) {
        mList = list;
    }

}
