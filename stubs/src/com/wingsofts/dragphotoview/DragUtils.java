// Stand-in for the DragPhotoView library's DragUtils (com.wingsofts.dragphotoview), which no
// package registry serves. Written from the app's callers. The viewer is a full-screen Dialog
// over the calling Activity, so it needs no manifest entry.
package com.wingsofts.dragphotoview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class DragUtils {

    private DragUtils() {
    }

    /**
     * Shows the images at urls full screen, one page each, starting at position. Each page's
     * ImageView is filled by loader; a tap closes the viewer, a long press goes to
     * longClickListener with the page's position.
     *
     * @param fromView the view that was tapped (the viewer opens over the whole screen)
     */
    public static void goToDragPhotoView(final Activity activity, View fromView, final List<String> urls,
                                           int position, final OnImageLoaderListener loader,
                                           final DragOnLongClickListener longClickListener) {
        // fromView is never read here, so the viewer opens without growing out of the tapped
        // thumbnail and closes only on a tap or a back press, unlike the DragPhotoView library,
        // whose viewer animates out of that view and can be dragged away to close.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int page) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                if (longClickListener != null) {
                    image.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            longClickListener.onLongClick(activity, v, page);
                            return true;
                        }
                    });
                }
                container.addView(image, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loader.load(activity, image, urls.get(page));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
        if (position >= 0 && position < urls.size()) {
            pager.setCurrentItem(position, false);
        }
        dialog.setContentView(pager);
        dialog.show();
    }
}
