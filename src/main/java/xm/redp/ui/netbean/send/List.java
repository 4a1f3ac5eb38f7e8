/*
 * Maps one entry of the send list JSON onto fields through Gson's SerializedName keys. Gson sets
 * the fields directly, so parsing does not go through the getters and setters.
 */
package xm.redp.ui.netbean.send;

import com.google.gson.annotations.SerializedName;

/**
 * Named List, so inside this package it hides java.util.List, and sibling classes must spell the
 * collection by its full name.
 */
public class List {

    @SerializedName("content")
    private String mContent;
    @SerializedName("headimg")
    private String mHeadimg;
    @SerializedName("image")
    private String mImage;
    /**
     * Counts use Long rather than long, so a key missing from the JSON leaves the getter returning
     * null instead of zero.
     */
    @SerializedName("laud_num")
    private Long mLaudNum;
    @SerializedName("message_num")
    private Long mMessageNum;
    @SerializedName("name")
    private String mName;
    @SerializedName("views")
    private Long mViews;
    /**
     * Unlike the other fields, number and number_rob keep their JSON names as field names and
     * arrive as strings, not numbers.
     */
    @SerializedName("number")
    private String number;
    @SerializedName("number_rob")
    private String number_rob;
    /**
     * The JSON key id is stored as a String named mid and is read through getMid.
     */
    @SerializedName("id")
    private String mid;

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

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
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

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

}
