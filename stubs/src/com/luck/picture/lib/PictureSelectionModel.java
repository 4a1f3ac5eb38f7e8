// Stand-in for the PictureSelector library's PictureSelectionModel (com.luck.picture.lib), which
// no package registry serves. Written from the app's callers. The picking itself is done by
// Android's own gallery and camera apps.
package com.luck.picture.lib;

import com.luck.picture.lib.config.PictureConfig;

/**
 * The settings of one gallery or camera request, made by {@link PictureSelector#openGallery} or
 * {@link PictureSelector#openCamera} and started with {@link #forResult(int)}.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final boolean camera;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /** At most this many picked items are returned by obtainMultipleResult. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * Accepted for the caller's sake; Android's picker cannot require a minimum, and any result
     * holds at least one item.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    /** Accepted for the caller's sake; Android's picker lays out its own grid. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** {@link PictureConfig#MULTIPLE} lets the gallery return several items; otherwise one. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /**
     * Opens the gallery or the camera from the fragment given to {@link PictureSelector#create};
     * the result comes back to its onActivityResult under requestCode.
     */
    public void forResult(int requestCode) {
        if (camera) {
            selector.startCamera(requestCode);
        } else {
            boolean multiple = selectionMode == PictureConfig.MULTIPLE;
            // Android's picker lets the user choose any number of items, so this maximum only
            // trims the returned list in obtainMultipleResult; the library's own gallery stops the
            // user from choosing more than maxSelectNum.
            selector.startGallery(mimeType, multiple, multiple ? maxSelectNum : 1, requestCode);
        }
    }
}
