// Stand-in for the PictureSelector library's PictureConfig (com.luck.picture.lib.config), which
// no package registry serves. Written from the app's callers.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** The request code the app passes to forResult and matches in onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;

    /** Selection mode: several items may be picked. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
