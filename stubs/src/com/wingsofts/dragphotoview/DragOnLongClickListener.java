// Stand-in for the DragPhotoView library's long-press callback (com.wingsofts.dragphotoview),
// which no package registry serves. Written from the app's callers.
package com.wingsofts.dragphotoview;

import android.content.Context;
import android.view.View;

/**
 * Hears a long press on the image shown full screen by {@link DragUtils#goToDragPhotoView}.
 */
public interface DragOnLongClickListener {

    /**
     * @param context  the context of the full-screen viewer
     * @param view     the ImageView that was long-pressed
     * @param position index of the pressed image in the list given to goToDragPhotoView
     */
    void onLongClick(Context context, View view, int position);
}
