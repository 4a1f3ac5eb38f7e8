// Stand-in for the PictureSelector library's LocalMedia (com.luck.picture.lib.entity), which no
// package registry serves. Written from the app's callers.
package com.luck.picture.lib.entity;

/**
 * One picked item: a local file and its mime type.
 */
public class LocalMedia {

    private final String path;
    private final String pictureType;

    /**
     * @param path        a file path, readable with {@code new File(path)}
     * @param pictureType a mime type such as "image/jpeg"
     */
    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    /** The file path of the picked item. */
    public String getPath() {
        return path;
    }

    /** The mime type of the picked item, e.g. "image/jpeg". */
    public String getPictureType() {
        return pictureType;
    }
}
