/*
 * Paged data block for MyLordBuyList, holding List entries with next_page and total_item; Gson or
 * the setters fill it and toString prints all three.
 */
package xm.redp.ui.netbean.mylordbuylist;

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

    /**
     * Delegates to mList's toString, which for the usual list types lists each entry's
     * List.toString; a null list prints as mList=null.
     */
    @Override
    public String toString() {
        return "Data{" +
                "mList=" + mList +
                ", mNextPage=" + mNextPage +
                ", mTotalItem=" + mTotalItem +
                '}';
    }

}
