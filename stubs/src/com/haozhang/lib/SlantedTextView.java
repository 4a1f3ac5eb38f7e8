// Stand-in for the SlantedTextView library's view (com.haozhang.lib), which no package registry
// serves. Written from the app's callers and layouts.
package com.haozhang.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * A corner label: a band drawn diagonally across the top-left (default) or top-right corner of
 * the view, with text written along it. Set in the layout with framework attributes:
 * {@code android:text}, {@code android:textColor} (default white), {@code android:textSize}
 * (default 12sp), {@code android:fillColor} for the band (default red) and
 * {@code android:gravity} ("right" or "end" puts the band on the top-right corner).
 */
public class SlantedTextView extends View {

    // Sorted by attribute id, as obtainStyledAttributes requires.
    private static final int[] ATTRS = {
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.gravity,
            android.R.attr.text,
            android.R.attr.fillColor
    };

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private CharSequence text;
    private boolean rightCorner;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        textPaint.setTextSize(a.getDimension(0, defaultTextSize));
        textPaint.setColor(a.getColor(1, Color.WHITE));
        int gravity = a.getInt(2, Gravity.TOP | Gravity.LEFT);
        text = a.getText(3);
        bandPaint.setColor(a.getColor(4, 0xFFE53935));
        a.recycle();
        int horizontal = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        rightCorner = horizontal == Gravity.RIGHT || horizontal == Gravity.END;
        textPaint.setTextAlign(Paint.Align.CENTER);
        bandPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        float side = Math.min(w, getHeight());
        if (side <= 0) {
            return;
        }
        // Band width measured along the view's edges: the band is about twice the text height
        // thick, and never wider than half the corner.
        float thickness = textPaint.getTextSize() * 2f;
        float along = Math.min((float) (thickness * Math.sqrt(2)), side / 2f);
        float inner = side - along;

        band.reset();
        if (rightCorner) {
            band.moveTo(w - inner, 0);
            band.lineTo(w - side, 0);
            band.lineTo(w, side);
            band.lineTo(w, inner);
        } else {
            band.moveTo(0, inner);
            band.lineTo(inner, 0);
            band.lineTo(side, 0);
            band.lineTo(0, side);
        }
        band.close();
        canvas.drawPath(band, bandPaint);

        if (text == null || text.length() == 0) {
            return;
        }
        // The text is centred on the middle of the band's centre line.
        float mid = (side - along / 2f) / 2f;
        float cx = rightCorner ? w - mid : mid;
        float cy = mid;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = cy - (fm.ascent + fm.descent) / 2f;
        int save = canvas.save();
        canvas.rotate(rightCorner ? 45 : -45, cx, cy);
        canvas.drawText(text, 0, text.length(), cx, baseline, textPaint);
        canvas.restoreToCount(save);
    }
}
