/*
 * Builds a full-width, wrap-height popup from the own_popup_share layout and keeps its two
 * TextView items. The constructor dims the given activity's window to alpha 0.5, and the dismiss
 * listener sets it back to 1. Callers can pass one listener for both items and tell them apart by
 * view. They can also fetch each item through its getter and attach their own listener.
 */
package xm.redp.ui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.maidian.czsm.R;

/**
 * Bottom share popup with two items, WeChat friend and moments. While it shows, the activity
 * behind is dimmed; a tap outside closes it and undoes the dimming.
 */
public class RewritePopwindow extends PopupWindow {

    /**
     * Both items are looked up once, in the constructor, so the getters always return these same
     * views.
     */
    private final TextView weixinghaoyou;
    private final TextView pengyouquan;

    /**
     * @param itemsOnClick set on both items when not null; callers may also set their own later
     */
    public RewritePopwindow(final Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.own_popup_share, null);
        weixinghaoyou = view.findViewById(R.id.weixinghaoyou);
        pengyouquan = view.findViewById(R.id.pengyouquan);
        // With a null listener, tapping an item does nothing until a caller sets a listener
        // through a getter.
        if (itemsOnClick != null) {
            weixinghaoyou.setOnClickListener(itemsOnClick);
            pengyouquan.setOnClickListener(itemsOnClick);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside, or the back key, dismiss the popup.
        // Dismissal then runs the listener below that undoes the dimming.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dimming is applied here, when the popup is constructed, not when it is shown.
        backgroundAlpha(context, 0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    /** The "微信好友" item. */
    public View getWeiXFriend() {
        return weixinghaoyou;
    }

    /** The "朋友圈" item. */
    public View getFriendster() {
        return pengyouquan;
    }

    /**
     * Sets the alpha of the activity's window: 1f is fully opaque.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // The window's attributes object is changed and then handed back, because only
        // setAttributes makes the window apply the new alpha.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
