/*
 * Holds one "alipay" string, bound by Gson through the field name.
 */
package xm.redp.ui.netbean.postdata2third.ali;

public class Data {
    String alipay;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }
}
