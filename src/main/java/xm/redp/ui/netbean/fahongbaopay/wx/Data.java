/*
 * Holds a single wechat-typed value under the field name wechat.
 */
package xm.redp.ui.netbean.fahongbaopay.wx;

public class Data
{
    wechat wechat;

    public wechat getWechat() {
        return wechat;
    }

    public void setWechat(wechat wechat) {
        this.wechat = wechat;
    }


}
