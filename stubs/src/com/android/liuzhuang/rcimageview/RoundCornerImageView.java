// Stand-in for the RCImageView library's RoundCornerImageView
// (com.android.liuzhuang.rcimageview), which no package registry serves. Written from the app's
// callers and layouts.
package com.android.liuzhuang.rcimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners. The corner radius comes from the layout's
 * {@code android:radius} (a dimension); without it the corners are 5dp.
 */
public class RoundCornerImageView extends ImageView {

    private static final float DEFAULT_RADIUS_DP = 5f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float defaultRadius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
        radius = a.getDimension(0, defaultRadius);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
