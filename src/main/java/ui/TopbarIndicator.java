/*
 * Builds one equal-weight TextView per title and draws the underline itself in dispatchDraw,
 * placed by linePosition, which is measured in tabs. Two fields drive it: selected picks the
 * highlighted text colour, and linePosition places the line. select() sets both, while a bound
 * pager's scroll callback moves only linePosition, so the line slides between tabs. setTitles
 * rereads the bound pager's current page, so it can run before or after setViewpager.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maidian.czsm.R;

import java.util.List;

/**
 * A strip of tab titles. The selected title is drawn in LIGHT_TEXT_COLOR with a line under it,
 * the others in DEFAULT_TEXT_COLOR. Tapping a title selects it: with a ViewPager set the pager
 * moves to that page (and the pager's page changes move the highlight and reach the listener);
 * without one the listener's onPageSelected is called directly.
 */
public class TopbarIndicator extends LinearLayout {

    public interface MyViewpagerChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private int LIGHT_TEXT_COLOR;
    private int DEFAULT_TEXT_COLOR;
    /**
     * Tabs per strip width. It sets both the layout weight sum and the underline's tab width, so
     * titles beyond this count do not fit in the width.
     */
    private int visibleTabCount = 4;
    /**
     * Index of the highlighted title. It is not range-checked against the number of tabs.
     */
    private int selected = 0;
    /** Where the underline is drawn, in tabs from the left; follows the pager while it scrolls. */
    private float linePosition = 0;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 2dp converted to pixels for the current screen density.
     */
    private final float lineHeight;
    private ViewPager viewPager;
    private MyViewpagerChangeListener listener;

    public TopbarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        LIGHT_TEXT_COLOR = getResources().getColor(R.color.colorPrimary);
        DEFAULT_TEXT_COLOR = getResources().getColor(R.color.bar_grey);
        lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setLIGHT_TEXT_COLOR(int color) {
        LIGHT_TEXT_COLOR = color;
        // Recolours the existing titles at once. The underline picks up the new colour on its next
        // draw.
        highlight();
    }

    public void setDEFAULT_TEXT_COLOR(int color) {
        DEFAULT_TEXT_COLOR = color;
        highlight();
    }

    /**
     * How many tabs share the strip's width.
     */
    public void setVisibleTabCount(int count) {
        visibleTabCount = count;
        // Each title has weight 1, so with count 4 each tab takes a quarter of the width, the same
        // width dispatchDraw uses for the line.
        setWeightSum(count);
    }

    /**
     * Replaces the tabs with one title each; the first is selected.
     */
    public void setTitles(List<String> titles) {
        removeAllViews();
        setWeightSum(visibleTabCount);
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Copied to a final local so each click handler keeps its own index.
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        // With a pager the highlight is not set here. It follows from the pager's
                        // onPageSelected callback.
                        viewPager.setCurrentItem(position);
                    } else {
                        select(position);
                        if (listener != null) {
                            listener.onPageSelected(position);
                        }
                    }
                }
            });
            addView(tv, lp);
        }
        // Keeps the highlight on the pager's current page when titles are replaced after binding.
        select(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    /**
     * Ties the tabs to the pager: taps change its page, its page changes move the highlight.
     */
    public void setViewpager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Updates the strip first in each callback, then forwards the same arguments to listener
        // when one is set.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Adding the offset slides the line between tabs: on page 1 with offset 0.5, it
                // sits halfway towards tab 2.
                linePosition = position + positionOffset;
                invalidate();
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        // Syncs the highlight with the page the pager already shows.
        select(viewPager.getCurrentItem());
    }

    public void setMyViewPagerChangeListener(MyViewpagerChangeListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        selected = position;
        // Snaps the line to the tab, dropping any in-between scroll offset.
        linePosition = position;
        highlight();
        invalidate();
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? LIGHT_TEXT_COLOR : DEFAULT_TEXT_COLOR);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // There is nothing to underline without tabs. The visibleTabCount check also avoids
        // dividing by zero.
        if (getChildCount() == 0 || visibleTabCount <= 0) {
            return;
        }
        float tabWidth = getWidth() / (float) visibleTabCount;
        // The line is half a tab wide and centred in its tab. With a 400px strip and 4 tabs,
        // tabWidth is 100, so at linePosition 1 the line spans 125 to 175.
        float left = tabWidth * linePosition + tabWidth / 4;
        linePaint.setColor(LIGHT_TEXT_COLOR);
        // Drawn along the bottom edge, lineHeight pixels tall. It comes after the children are
        // drawn, so it sits on top of them.
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth / 2, getHeight(), linePaint);
    }
}
