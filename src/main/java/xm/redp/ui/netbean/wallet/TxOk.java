/*
 * Holds one message string given to the constructor, with no accessor declared.
 */
package xm.redp.ui.netbean.wallet;

public class TxOk {

    public TxOk(String msg) {
        this.msg = msg;
    }

    private String msg;

}
