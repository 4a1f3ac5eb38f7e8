package xm.redp.ui.netbean;

/**
 * 微信支付错误
 */

public class WxPayFail implements PayResult{
}
