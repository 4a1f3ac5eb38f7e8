/*
 * Empty class with no fields or members, so only its type carries meaning.
 */
package xm.redp.ui.netbean.wallet;

public class ReFwallet {
}
