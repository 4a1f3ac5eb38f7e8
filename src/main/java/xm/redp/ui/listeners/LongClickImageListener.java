/*
 * A long press reported through DragOnLongClickListener opens a one-item dialog, and picking that
 * item passes the address at that position to saveImage. saveImage downloads with
 * BlockUtil.getURLimage on a new thread, writes the bitmap into MediaStore, and posts a success or
 * failure toast back to the main thread.
 */
package xm.redp.ui.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.wingsofts.dragphotoview.DragOnLongClickListener;

import java.io.Serializable;
import java.util.List;

import xm.redp.ui.utils.BlockUtil;

/**
 * 图片长按监听: offers to save the pressed image to the phone's gallery.
 **/
public class LongClickImageListener implements DragOnLongClickListener, Serializable {

    private final List<String> urls;

    public LongClickImageListener(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public void onLongClick(final Context context, View view, final int position) {
        // position indexes urls directly, so the list has to match the images shown, or get
        // throws.
        final String url = urls.get(position);
        new AlertDialog.Builder(context)
                .setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The application context is handed to the worker, so neither the thread
                        // nor the later toast holds the dialog's activity.
                        saveImage(context.getApplicationContext(), url);
                    }
                })
                .show();
    }

    /**
     * Downloads on a worker thread, inserts into the gallery and reports the result with a toast.
     */
    private static void saveImage(final Context context, final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BlockUtil.getURLimage(url);
                String saved = null;
                // A failed download, an exception from insertImage or a null return all leave
                // saved null and end in the failure toast. The image title is the current time in
                // milliseconds.
                if (bitmap != null) {
                    try {
                        saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                                "" + System.currentTimeMillis(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final boolean ok = saved != null;
                // Toasts are shown from the main looper, so the result is posted there.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, ok ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
