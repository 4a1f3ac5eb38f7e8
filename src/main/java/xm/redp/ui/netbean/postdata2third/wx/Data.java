/*
 * Holds one nested wechat object. The field and its type share a name, and Gson binds it to the
 * key "wechat".
 */
package xm.redp.ui.netbean.postdata2third.wx;

import xm.redp.ui.netbean.fahongbaopay.wx.wechat;

public class Data {
    wechat wechat ;

    public wechat getWechat() {
        return wechat;
    }

    public void setWechat(wechat wechat) {
        this.wechat = wechat;
    }
}
