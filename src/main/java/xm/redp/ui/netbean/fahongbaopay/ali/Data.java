/*
 * Holds one alipay string, read and replaced through its getter and setter.
 */
package xm.redp.ui.netbean.fahongbaopay.ali;

public class Data
{
    String alipay;
    public String getAlipay() {
        return alipay;
    }
    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

}
