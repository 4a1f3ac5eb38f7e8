/*
 * One page of log entries: the "list" array becomes a java.util.List of this package's List
 * entries, with "next_page" and "total_item" as nullable Longs.
 */
package xm.redp.ui.netbean.zuanlog;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    /**
     * Written in full because this package's own List class shadows java.util.List, so the generic
     * argument List is the entry class.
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

    @Override
    public String toString() {
        return "Data{" +
                "mList=" + mList +
                ", mNextPage=" + mNextPage +
                ", mTotalItem=" + mTotalItem +
                '}';
    }
}
