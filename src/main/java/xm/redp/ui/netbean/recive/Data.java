package xm.redp.ui.netbean.recive;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are declared after the accessors. Gson maps them by their SerializedName keys regardless
 * of order.
 */
public class Data {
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

    /**
     * Named StrandValue but backed by the "wallet_value" key. The setter's parameter name does not
     * change that.
     */
    public String getStrandValue() {
        return wallet_value;
    }

    public void setStrandValue(String strand_money) {
        this.wallet_value= strand_money;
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

    @SerializedName("sum_money")
    private String mSumMoney;
    @SerializedName("wallet_value")
    private String wallet_value;
    @SerializedName("next_page")
    private Long mNextPage;
    @SerializedName("total_item")
    private Long mTotalItem;
}
