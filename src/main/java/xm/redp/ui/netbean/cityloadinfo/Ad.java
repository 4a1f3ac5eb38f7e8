/*
 * A plain Gson holder for the ad's text and image list, with fields set by reflection through
 * @SerializedName. The getter returns the stored list object itself, so changes made through it
 * show in this instance.
 */
package xm.redp.ui.netbean.cityloadinfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The city lord's ad when the server sends its images as a JSON array of addresses, e.g.
 * {"content":"...","images":["http://a/1.jpg","http://a/2.jpg"]}. When images comes as one
 * string instead, parsing into this class fails and BlockUtil.getCityInfo falls back to Ad2.
 */
@SuppressWarnings("unused")
public class Ad {

    /**
     * The ad's title text, as sent to /api/laird/updatead.
     */
    @SerializedName("content")
    private String mContent;
    /**
     * Null rather than empty when images is missing.
     */
    @SerializedName("images")
    private List<String> mImages;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public List<String> getImages() {
        return mImages;
    }

    /**
     * Stores the given list as it is, without copying.
     */
    public void setImages(List<String> images) {
        mImages = images;
    }

}
