/*
 * Page of results: a list of this package's List entries plus total_item and next_page values,
 * each null when its key is absent.
 */
package xm.redp.ui.netbean.jiaoyidating;

import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * The element type List is this package's class, so java.util.List is written in full to avoid
     * the name clash.
     */
    @SerializedName("list")
    private java.util.List<List> mList;

    @SerializedName("total_item")
    private Long mTotalItem;

    @SerializedName("next_page")
    private Long mNextPage;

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
