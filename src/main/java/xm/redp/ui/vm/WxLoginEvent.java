/*
 * Immutable event holding the openid from WeChat login, set once at construction.
 */
package xm.redp.ui.vm;

/**
 * Event: WeChat login answered with an openid.
 */
public class WxLoginEvent {

    private final String openid;

    public WxLoginEvent(String openid) {
        this.openid = openid;
    }

    public String getOpenid() {
        return openid;
    }
}
