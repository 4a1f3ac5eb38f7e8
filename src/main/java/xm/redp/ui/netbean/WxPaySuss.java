package xm.redp.ui.netbean;

/**
 * 微信支付成功
 */

public class WxPaySuss implements PayResult{
}
