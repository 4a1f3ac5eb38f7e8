/*
 * Supplies the drag-photo view library's image-loading callback by loading the URL through Glide,
 * which casts the given view to ImageView and fails with ClassCastException for any other view
 * type.
 */
package xm.redp.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wingsofts.dragphotoview.OnImageLoaderListener;

import java.io.Serializable;

/**
 * 图片加载监听
 **/
public class ImageLoaderListener implements OnImageLoaderListener, Serializable {

    @Override
    public void load(Context context, View view, String url) {
        // Empty options, so Glide's defaults for placeholders and caching stay unchanged.
        RequestOptions options = new RequestOptions();
        // The application context keeps the request off the passed context's lifecycle.
        Glide.with(context.getApplicationContext()).
                setDefaultRequestOptions(options).
                load(url).
                into((ImageView) view);
    }

}
