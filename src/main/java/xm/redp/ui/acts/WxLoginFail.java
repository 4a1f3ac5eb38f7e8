/*
 * Empty event type sent over EventBus; WxLoginActivity's loginFail handler closes its loading
 * dialog when one arrives.
 */
package xm.redp.ui.acts;

public class WxLoginFail {
}
