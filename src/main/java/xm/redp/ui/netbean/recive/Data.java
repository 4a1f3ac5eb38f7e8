/*
 * Page of received items with the page's rows, a summed money string, a wallet value string, the
 * next page number and the total item count. Money values stay strings exactly as sent. Numeric
 * paging fields are boxed Longs, so they are null when absent.
 */
package xm.redp.ui.netbean.recive;

import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * The fully qualified type here and the unqualified List on the field are the same class,
     * since java.util is not imported in this file.
     */
    public java.util.List<xm.redp.ui.netbean.recive.List> getList() {
        return mList;
    }

    public void setList(java.util.List<xm.redp.ui.netbean.recive.List> list) {
        mList = list;
    }

    @SerializedName("list")
    private java.util.List<List> mList;

    public Long getNextPage() {
        return mNextPage;
    }

    public void setNextPage(Long nextPage) {
        mNextPage = nextPage;
    }

    public String getWalletValue() {
        return wallet_value;
    }

    public void setWalletValue(String walletValue) {
        this.wallet_value= walletValue;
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

    /**
     * Both amounts are strings, so any arithmetic on them first needs parsing, and an absent key
     * leaves null.
     */
    @SerializedName("sum_money")
    private String mSumMoney;
    @SerializedName("wallet_value")
    private String wallet_value;
    @SerializedName("next_page")
    private Long mNextPage;
    @SerializedName("total_item")
    private Long mTotalItem;
}
