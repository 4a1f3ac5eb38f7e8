/*
 * Has no fields, only an explicit no-arg constructor, so instances differ by type alone.
 */
package xm.redp.ui.netbean.wallet;

public class CzOk {

    public CzOk() {
     }

}
