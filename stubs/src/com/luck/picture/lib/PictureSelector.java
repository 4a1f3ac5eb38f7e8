// Stand-in for the PictureSelector library's PictureSelector (com.luck.picture.lib), which no
// package registry serves. Written from the app's callers. Instead of the library's own screens
// it starts Android's own gallery picker and camera app, and reads their results back as files.
package com.luck.picture.lib;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures for a fragment.
 * <ul>
 * <li>The gallery is Android's picker ({@code ACTION_GET_CONTENT} for "image/*", with
 * {@code EXTRA_ALLOW_MULTIPLE} in multiple mode).</li>
 * <li>The camera is {@code MediaStore.ACTION_IMAGE_CAPTURE}, writing into a new MediaStore image
 * when one can be made, else returning its thumbnail.</li>
 * <li>{@link #obtainMultipleResult(Intent)} turns the result (data Uri, ClipData, the camera's
 * output or thumbnail) into {@link LocalMedia} items whose paths are real files: a
 * {@code file:} Uri gives its own path, anything else is copied into the app's cache
 * directory.</li>
 * <li>The previews open the file in Android's viewer ({@code ACTION_VIEW}).</li>
 * </ul>
 */
public class PictureSelector {

    private static final String CACHE_DIR = "picture_selector";
    private static final String DEFAULT_IMAGE_TYPE = "image/jpeg";

    /** Remembered at {@link #create} so results can be copied without a caller's Context. */
    private static Context appContext;
    /** Where the camera was asked to write; null when the camera returns a thumbnail instead. */
    private static Uri pendingCameraUri;
    private static int maxResults = Integer.MAX_VALUE;
    /** The Uri each returned path was read from, so a preview can show the original. */
    private static final Map<String, Uri> sourceUris = new HashMap<String, Uri>();

    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        Context context = fragment.getContext();
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        return new PictureSelector(fragment);
    }

    /** Picks from the gallery; {@code mimeType} is e.g. {@link PictureMimeType#ofImage()}. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /** Takes a picture with the camera. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    void startGallery(int mimeType, boolean multiple, int max, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any media kind other than images opens the picker on every type, so video or audio are
        // not narrowed down as the library's own gallery narrows them.
        intent.setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (multiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        pendingCameraUri = null;
        // Kept in a static field, like pendingCameraUri and sourceUris, so the limit of the latest
        // request from any PictureSelector applies to whichever result is read next.
        maxResults = max;
        start(intent, requestCode);
    }

    void startCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = newCameraImage();
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        pendingCameraUri = output;
        maxResults = 1;
        start(intent, requestCode);
    }

    /** A new, empty MediaStore image for the camera to write into; null if none can be made. */
    private Uri newCameraImage() {
        if (appContext == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, DEFAULT_IMAGE_TYPE);
        try {
            return appContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // No shared storage or no permission to write it: the camera returns a thumbnail.
            return null;
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getContext(), "没有可用的相册或相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The items picked by the gallery or camera request whose result is {@code data} (which may
     * be null for the camera). At most the request's maxSelectNum items are returned; items that
     * cannot be read are left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<Uri>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // The library reads its picked list from the result intent's extras; here the list is
        // rebuilt from the picker's Uris and the static camera state, so a null data can still
        // yield the camera's picture.
        if (uris.isEmpty() && pendingCameraUri != null) {
            uris.add(pendingCameraUri);
        }
        // Cleared so that a later gallery result cannot pick up an old camera Uri; reading the
        // same camera result a second time therefore gives an empty list, unlike the library,
        // whose list stays in the intent.
        pendingCameraUri = null;

        List<LocalMedia> result = new ArrayList<LocalMedia>();
        for (int i = 0; i < uris.size() && result.size() < maxResults; i++) {
            LocalMedia media = toLocalMedia(uris.get(i), i);
            if (media != null) {
                result.add(media);
            }
        }
        if (result.isEmpty() && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // The camera had nowhere to write and sent back its thumbnail.
            LocalMedia media = saveThumbnail((Bitmap) data.getExtras().get("data"));
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    private static LocalMedia toLocalMedia(Uri uri, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            return new LocalMedia(path, typeOfPath(path));
        }
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        String type;
        try {
            type = resolver.getType(uri);
        } catch (RuntimeException e) {
            // The provider cannot name the type; the path's extension is used instead.
            type = null;
        }
        if (type == null) {
            type = typeOfPath(uri.getPath());
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = newCacheFile(index, extension != null ? extension : "jpg");
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            copy(in, file);
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
        }
        sourceUris.put(file.getAbsolutePath(), uri);
        // The path handed back is this cache copy, so callers get a file in the app's cache rather
        // than the picked file where it lies; every read of a result makes fresh copies.
        return new LocalMedia(file.getAbsolutePath(), type);
    }

    private static LocalMedia saveThumbnail(Bitmap bitmap) {
        if (appContext == null) {
            return null;
        }
        File file = newCacheFile(0, "jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            file.delete();
            return null;
        } finally {
            closeQuietly(out);
        }
        return new LocalMedia(file.getAbsolutePath(), DEFAULT_IMAGE_TYPE);
    }

    /** The mime type named by a path's extension; "image/jpeg" when it names none. */
    private static String typeOfPath(String path) {
        String type = null;
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0 && dot < path.length() - 1) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
            }
        }
        return type != null ? type : DEFAULT_IMAGE_TYPE;
    }

    private static File newCacheFile(int index, String extension) {
        File dir = new File(appContext.getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        // The name joins the current time in milliseconds with the item's index, so the items of
        // one result get different files.
        return new File(dir, System.currentTimeMillis() + "_" + index + "." + extension);
    }

    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // Nothing left to do with it.
            }
        }
    }

    /** Shows the picture at position of medias in Android's viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        if (position < 0 || position >= medias.size()) {
            return;
        }
        LocalMedia media = medias.get(position);
        view(media.getPath(), media.getPictureType());
    }

    /** Plays the video at path in Android's player. */
    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    /** Plays the audio at path in Android's player. */
    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    /**
     * Opens the item in Android's viewer: through the content Uri it was picked from when there
     * is one (the viewer gets read access), else through its file.
     */
    private void view(String path, String type) {
        if (path == null) {
            return;
        }
        Uri uri = sourceUris.get(path);
        if (uri == null) {
            uri = Uri.fromFile(new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            fragment.startActivity(intent);
        } catch (RuntimeException e) {
            // No viewer installed, or the system refuses to hand a file: Uri to another app.
            Toast.makeText(fragment.getContext(), "无法预览", Toast.LENGTH_SHORT).show();
        }
    }
}
