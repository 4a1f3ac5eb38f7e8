/*
 * Feeds a ViewPager from a caller-owned list of fragments. Each position maps straight to the list
 * index, and the count is read from the list on every call.
 */
package ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages through a fixed list of fragments, one page per fragment in list order.
 */
public class BookingAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so later changes to the caller's list show up in getCount.
     */
    private final List<Fragment> fragments;

    public BookingAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
