/*
 * Immutable event holding the code from WeChat authorisation, unchanged from its construction
 * onward.
 */
package xm.redp.ui.vm;

/**
 * Event: WeChat authorisation returned a code, which the login screen sends to the server.
 */
public class WxLoginByServerEvent {

    private final String code;

    public WxLoginByServerEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
