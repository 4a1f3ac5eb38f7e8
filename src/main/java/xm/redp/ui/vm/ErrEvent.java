/*
 * Immutable event that carries one error message, fixed when the event is created.
 */
package xm.redp.ui.vm;

/**
 * Event: a request failed; msg says which one and why.
 */
public class ErrEvent {

    private final String msg;

    public ErrEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
