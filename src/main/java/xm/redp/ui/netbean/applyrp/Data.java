/*
 * Gson model with an id and the string from JSON key order_no; both are reference types, so each
 * stays null when its key is absent.
 */
package xm.redp.ui.netbean.applyrp;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    @SerializedName("id")
    private Long mId;
    @SerializedName("order_no")
    private String mOrderNo;

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

}
