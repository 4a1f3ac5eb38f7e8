// Stand-in for the PictureSelector library's PictureMimeType (com.luck.picture.lib.config), which
// no package registry serves. Written from the app's callers.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    /** The media kind "images", for openGallery / openCamera. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /**
     * The media kind of a mime type such as "image/jpeg": 1 for images, 2 for video, 3 for audio,
     * 0 for anything else (or null).
     */
    public static int pictureToVideo(String pictureType) {
        if (pictureType == null) {
            return 0;
        }
        if (pictureType.startsWith("image/")) {
            return TYPE_IMAGE;
        }
        if (pictureType.startsWith("video/")) {
            return TYPE_VIDEO;
        }
        if (pictureType.startsWith("audio/")) {
            return TYPE_AUDIO;
        }
        return 0;
    }
}
