/*
 * Immutable value that keeps the two constructor arguments. Both getters return them unchanged,
 * null included.
 */
package xm.redp.ui.acts;

/**
 * Event: the range chosen in ChoceLocalActivity, the radio button's tag and its label.
 */
public class CheckItem {

    private final String tag;
    private final CharSequence text;

    public CheckItem(String tag, CharSequence text) {
        this.tag = tag;
        this.text = text;
    }

    public String getTag() {
        return tag;
    }

    public CharSequence getText() {
        return text;
    }
}
