/*
 * Gson fills these fields from the JSON keys in each annotation; Long, String and List fields stay
 * null when a key is absent, while the primitive is_sys falls back to 0, so a missing flag reads
 * the same as an explicit 0.
 */
package xm.redp.ui.netbean.getrpdetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class Data {

    @SerializedName("content")
    private String mContent;
    @SerializedName("headimg")
    private String mHeadimg;
    @SerializedName("id")
    private Long mId;
    /**
     * The getter and setter pass the same list reference, so changes made through the getter's
     * result alter this object; it is null, not empty, when the key is missing.
     */
    @SerializedName("images")
    private List<String> mImages;
    /**
     * laud_num and money arrive as strings, so callers parse them if they need arithmetic.
     */
    @SerializedName("laud_num")
    private String mLaudNum;
    @SerializedName("money")
    private String mMoney;
    @SerializedName("name")
    private String mName;
    @SerializedName("number")
    private Long mNumber;
    @SerializedName("range")
    private Long mRange;
    @SerializedName("range_name")
    private String mRangeName;
    /**
     * Its accessors keep the underscored name, getIs_sys and setIs_sys, unlike the m-prefixed
     * style of the other fields.
     */
    @SerializedName("is_sys")
    private int is_sys;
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

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public List<String> getImages() {
        return mImages;
    }

    public void setImages(List<String> images) {
        mImages = images;
    }

    public String getLaudNum() {
        return mLaudNum;
    }

    public void setLaudNum(String laudNum) {
        mLaudNum = laudNum;
    }

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Long getNumber() {
        return mNumber;
    }

    public void setNumber(Long number) {
        mNumber = number;
    }

    public Long getRange() {
        return mRange;
    }

    public void setRange(Long range) {
        mRange = range;
    }

    public String getRangeName() {
        return mRangeName;
    }

    public void setRangeName(String rangeName) {
        mRangeName = rangeName;
    }

    public int getIs_sys() {
        return is_sys;
    }

    public void setIs_sys(int is_sys) {
        this.is_sys = is_sys;
    }
}
