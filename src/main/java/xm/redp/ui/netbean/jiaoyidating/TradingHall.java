/*
 * Response wrapper whose code, data and msg keys Gson maps onto a Long, this package's Data page
 * and a string; each stays null when absent.
 */
package xm.redp.ui.netbean.jiaoyidating;

import com.google.gson.annotations.SerializedName;

public class TradingHall {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;
    @SerializedName("msg")
    private String msg;


    public Long getCode() {
        return mCode;
    }

    public void setCode(Long code) {
        mCode = code;
    }

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
