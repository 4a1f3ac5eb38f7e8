/*
 * Holds the data object of the TakeRedPak response: one item's text, name and avatar, images,
 * counts and a money amount, each filled by Gson from its JSON key. Wrapper-typed fields stay null
 * when a key is absent, while mIsSys, a primitive int, falls back to zero.
 */
package xm.redp.ui.netbean.takerp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("content")
    private String mContent;
    @SerializedName("headimg")
    private String mHeadimg;
    @SerializedName("id")
    private Long mId;
    /**
     * images arrives as a JSON array of strings; if the key is missing, the getter returns null
     * rather than an empty list.
     */
    @SerializedName("images")
    private List<String> mImages;
    @SerializedName("is_sys")
    private int mIsSys;
    @SerializedName("laud_num")
    private Long mLaudNum;
    /**
     * Money is a Double here, while the send and tixianmingxi beans keep money amounts as strings,
     * so callers format it themselves.
     */
    @SerializedName("money")
    private Double mMoney;
    @SerializedName("name")
    private String mName;
    @SerializedName("number")
    private Long mNumber;
    /**
     * range comes as a number, with its display text under range_name; the two are separate keys,
     * and this class does not keep them in step.
     */
    @SerializedName("range")
    private Long mRange;
    @SerializedName("range_name")
    private String mRangeName;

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

    public int getIsSys() {
        return mIsSys;
    }

    public void setIsSys(int isSys) {
        mIsSys = isSys;
    }

    public Long getLaudNum() {
        return mLaudNum;
    }

    public void setLaudNum(Long laudNum) {
        mLaudNum = laudNum;
    }

    public Double getMoney() {
        return mMoney;
    }

    public void setMoney(Double money) {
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

}
