/*
 * Paged data block for MyInvList: a list of this package's List entries with next_page and
 * total_item, set by Gson or the setters.
 */
package xm.redp.ui.netbean.myinvlist;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Uses java.util.List explicitly because the simple name List refers to this package's List
     * class.
     */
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
