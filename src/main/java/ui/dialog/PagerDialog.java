/*
 * A plain Dialog subclass with only the context constructor, adding no behaviour of its own.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog the red-packet screens hold and close when a MessagEvent arrives.
 */
public class PagerDialog extends Dialog {

    public PagerDialog(Context context) {
        super(context);
    }
}
