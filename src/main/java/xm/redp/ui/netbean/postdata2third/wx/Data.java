package xm.redp.ui.netbean.postdata2third.wx;

public class Data {
    /**
     * The field name shadows its type name, so the accessors spell the type fully qualified.
     */
    xm.redp.ui.netbean.fahongbaopay.wx.wechat wechat ;

    public xm.redp.ui.netbean.fahongbaopay.wx.wechat getWechat() {
        return wechat;
    }

    public void setWechat(xm.redp.ui.netbean.fahongbaopay.wx.wechat wechat) {
        this.wechat = wechat;
    }
}
