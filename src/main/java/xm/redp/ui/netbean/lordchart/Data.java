/*
 * Holds the Gson-parsed data block: a page of List entries with next_page and total_item numbers,
 * exposed through plain getters and setters.
 */
package xm.redp.ui.netbean.lordchart;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("list")
    private java.util.List<List> mList;
    @SerializedName("next_page")
    private Long mNextPage;
    @SerializedName("total_item")
    private Long mTotalItem;

    public java.util.List<List> getList() {
        return mList;
    }

    public void setList(java.util.List<List> list) {
        mList = list;
    }

    public Long getNextPage() {
        return mNextPage;
    }

    public void setNextPage(Long nextPage) {
        mNextPage = nextPage;
    }

    public Long getTotalItem() {
        return mTotalItem;
    }

    public void setTotalItem(Long totalItem) {
        mTotalItem = totalItem;
    }

}
