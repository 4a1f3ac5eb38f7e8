/*
 * All the fixing happens in onTextChanged. The text is read, up to three corrections are applied
 * in order, and the field is rewritten only if something changed.
 */
package xm.redp.ui.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money field to at most two decimals: extra decimals are cut off, a leading "." becomes
 * "0." and a leading zero may only be followed by ".".
 */
public class MoneyTextWatcher implements TextWatcher {

    private final EditText editText;
    private static final int DIGITS = 2;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        String fixed = text;
        int dot = fixed.indexOf('.');
        // Counts the digits after the dot. For example, "1.234" has its dot at 1 and 5-1-1=3
        // decimals, so it is cut to substring(0, 4), which is "1.23".
        if (dot >= 0 && fixed.length() - 1 - dot > DIGITS) {
            fixed = fixed.substring(0, dot + DIGITS + 1);
        }
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        // setText runs this watcher again, and skipping the rewrite when nothing changed ends that
        // loop. For example, "005" becomes "05" here and "5" on the second pass.
        if (!fixed.equals(text)) {
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
