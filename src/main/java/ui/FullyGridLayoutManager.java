/*
 * Changes measurement only. Returning true from isAutoMeasureEnabled makes RecyclerView size a
 * wrap_content grid from its laid-out rows rather than from a fixed default.
 */
package ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A GridLayoutManager whose RecyclerView measures itself around all its rows, so a wrap_content
 * grid inside a scrolling parent shows every row instead of only the first.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * With auto-measure the RecyclerView lays out its children while measuring and takes their
     * full height; under an unbounded height (a ScrollView parent) that is every row.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
