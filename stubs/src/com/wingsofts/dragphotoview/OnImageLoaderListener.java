// Stand-in for the DragPhotoView library's image loader callback (com.wingsofts.dragphotoview),
// which no package registry serves. Written from the app's callers.
package com.wingsofts.dragphotoview;

import android.content.Context;
import android.view.View;

/**
 * Fills a view of the full-screen viewer with the image at the given url.
 */
public interface OnImageLoaderListener {

    void load(Context context, View view, String url);
}
