package xm.redp.ui.netbean.fahongbaopay.wx;

public class Data
{
    /**
     * The field and its type share the name wechat, so the accessors spell out the type in full.
     */
    wechat wechat;

    public xm.redp.ui.netbean.fahongbaopay.wx.wechat getWechat() {
        return wechat;
    }

    public void setWechat(xm.redp.ui.netbean.fahongbaopay.wx.wechat wechat) {
        this.wechat = wechat;
    }


}
