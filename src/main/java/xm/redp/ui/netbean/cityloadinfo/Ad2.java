/*
 * A plain Gson holder with the same keys as Ad. Only the type of images differs, and that
 * difference is what lets a failed parse into Ad be retried as this class. content and images stay
 * null when their keys are missing.
 */
package xm.redp.ui.netbean.cityloadinfo;

import com.google.gson.annotations.SerializedName;

/**
 * The city lord's ad when the server sends its images as one string, the comma-joined addresses
 * the app uploads, e.g. {"content":"...","images":"http://a/1.jpg,http://a/2.jpg"}. Ad reads the
 * array form.
 */
@SuppressWarnings("unused")
public class Ad2 {

    /**
     * The ad's title text, as sent to /api/laird/updatead.
     */
    @SerializedName("content")
    private String mContent;
    /**
     * The addresses joined with commas, kept as sent; nothing here splits them.
     */
    @SerializedName("images")
    private String mImages;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getImages() {
        return mImages;
    }

    public void setImages(String images) {
        mImages = images;
    }

}
