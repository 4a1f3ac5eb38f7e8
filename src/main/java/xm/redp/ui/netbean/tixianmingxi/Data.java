/*
 * Holds the data object of the TxMingXi response: a page of tixianmingxi List entries, paging
 * counts and a remark string, all filled by Gson.
 */
package xm.redp.ui.netbean.tixianmingxi;

import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * Spelled java.util.List because the package's own List class shadows the simple name.
     */
    @SerializedName("list")
    private java.util.List<List> mList;
    @SerializedName("next_page")
    private Long mNextPage;
    @SerializedName("total_item")
    private Long mTotalItem;
    @SerializedName("remark")
    private String remark;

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



    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Prints every field for logging; mList is rendered by the collection's toString, which calls
     * List.toString on each entry.
     */
    @Override
    public String toString() {
        return "Data{" +
                "mList=" + mList +
                ", mNextPage=" + mNextPage +
                ", mTotalItem=" + mTotalItem +
                ", remark=" + remark +
                '}';
    }
}
