/*
 * One received item, filled by Gson from a JSON object. It carries an id, image, name, avatar and
 * content text, the number and number_rob strings, and like, message and view counts. The count
 * fields are boxed Longs and everything else is a string. Any missing key therefore leaves null
 * rather than zero.
 */
package xm.redp.ui.netbean.recive;

import com.google.gson.annotations.SerializedName;

public class List {
    /**
     * The JSON key "id" lands in the field mid, which is read through getMid and written through
     * setMid.
     */
    @SerializedName("id")
    private String mid;
    @SerializedName("image")
    private String image;
    /**
     * number and number_rob are kept as strings, so comparing them as amounts first needs parsing.
     */
    @SerializedName("number")
    private String number;
    @SerializedName("number_rob")
    private String number_rob;
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getHeadimg() {
        return mHeadimg;
    }

    public void setHeadimg(String headimg) {
        mHeadimg = headimg;
    }

    public Long getLaudNum() {
        return mLaudNum;
    }

    public void setLaudNum(Long laudNum) {
        mLaudNum = laudNum;
    }

    public Long getMessageNum() {
        return mMessageNum;
    }

    public void setMessageNum(Long messageNum) {
        mMessageNum = messageNum;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Long getViews() {
        return mViews;
    }

    public void setViews(Long views) {
        mViews = views;
    }

    /**
     * These six fields sit below their accessors; each annotation names the JSON key Gson reads
     * into it.
     */
    @SerializedName("content") private String mContent;
    @SerializedName("headimg") private String mHeadimg;
    /**
     * The counts are boxed Longs, so callers must check for null before unboxing, or a
     * NullPointerException follows.
     */
    @SerializedName("laud_num") private Long mLaudNum;
    @SerializedName("message_num") private Long mMessageNum;
    @SerializedName("name") private String mName;
    @SerializedName("views") private Long mViews;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber_rob() {
        return number_rob;
    }

    public void setNumber_rob(String number_rob) {
        this.number_rob = number_rob;
    }
}
