// Stand-in for the XRadioGroup library's view (me.shihao.library), which no package registry
// serves. Written from the app's callers.
package me.shihao.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit at any depth inside it (for example each inside its
 * own row layout). Checking one button unchecks the others, and the
 * {@link OnCheckedChangeListener} hears the id of the newly checked button. A button without an
 * id gets a generated one.
 */
public class XRadioGroup extends LinearLayout {

    /** Hears which button of the group became checked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener buttonListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // Changes made by the group itself (setCheckedStateForView) are ignored here.
                    if (protectFromCheckedChange || !isChecked) {
                        return;
                    }
                    if (checkedId != View.NO_ID && checkedId != button.getId()) {
                        setCheckedStateForView(checkedId, false);
                    }
                    setCheckedId(button.getId());
                }
            };

    public XRadioGroup(Context context) {
        super(context);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * Checks the button with the given id and unchecks the others. Checking the button that is
     * already checked changes nothing and is not reported.
     */
    public void check(int id) {
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    /** Takes in the RadioButtons of every view added to the group, at any depth. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        takeInButtons(child);
    }

    private void takeInButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(buttonListener);
            if (button.isChecked()) {
                // A button checked in the layout becomes the group's checked button.
                if (checkedId != View.NO_ID && checkedId != button.getId()) {
                    setCheckedStateForView(checkedId, false);
                }
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                takeInButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            // Protected so that the button's own change is not reported a second time.
            boolean wasProtected = protectFromCheckedChange;
            protectFromCheckedChange = true;
            ((RadioButton) checkedView).setChecked(checked);
            protectFromCheckedChange = wasProtected;
        }
    }
}
