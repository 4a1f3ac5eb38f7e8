/*
 * Paged result holding the current page's rows plus the next page number and total item count.
 */
package xm.redp.ui.netbean.mylordsell;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * The element type is this package's List class; java.util.List is written out in full so the
     * two names do not clash.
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
