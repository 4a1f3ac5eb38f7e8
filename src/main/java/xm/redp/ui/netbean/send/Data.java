/*
 * Holds the data object of a paged Gson response, read by RPsendist through its data field. It
 * carries the page's items as send List entries, plus the paging and total fields.
 */
package xm.redp.ui.netbean.send;

import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * Typed as the fully qualified java.util.List because this package's own List class shadows
     * the simple name.
     */
    @SerializedName("list")
    private java.util.List<List> mList;
    @SerializedName("next_page")
    private Long mNextPage;
    @SerializedName("sum_money")
    private String mSumMoney;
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

    public String getSumMoney() {
        return mSumMoney;
    }

    public void setSumMoney(String sumMoney) {
        mSumMoney = sumMoney;
    }

    public Long getTotalItem() {
        return mTotalItem;
    }

    public void setTotalItem(Long totalItem) {
        mTotalItem = totalItem;
    }

}
