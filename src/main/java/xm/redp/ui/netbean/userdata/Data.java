/*
 * Holds the user record from the "data" object of a JSON reply, with one field per key. Gson binds
 * each key to its field through @SerializedName, not through the Java field name. UserData wraps
 * it beside a numeric code. Gson fills the fields by reflection, so the getters and setters serve
 * only the app's own code. A key missing from the JSON leaves its field null.
 */
package xm.redp.ui.netbean.userdata;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    /**
     * Boxed Long, so a missing or JSON null "has_laird" reads back as null, not 0, and unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("has_laird")
    private Long mHasLaird;
    @SerializedName("headimg")
    private String mHeadimg;
    @SerializedName("id")
    private Long mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("qq_qun")
    private String mQqQun;
    @SerializedName("work_time")
    private String mWorkTime;
    @SerializedName("qq_qun_key")
    private String mQqQunKey;
    /**
     * From here the fields drop the m prefix and keep snake_case names. Only the annotation string
     * has to match the JSON key, so renaming the Java field changes nothing as long as the
     * annotation stays.
     */
    @SerializedName("invite_code")
    private String invite_code;
    @SerializedName("bind_alipay")
    private String bind_alipay;
    @SerializedName("realname")
    private String realname;
    @SerializedName("alipay_account")
    private String alipay_account;

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public Long getHasLaird() {
        return mHasLaird;
    }

    public void setHasLaird(Long hasLaird) {
        mHasLaird = hasLaird;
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

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getQqQun() {
        return mQqQun;
    }

    public void setQqQun(String qqQun) {
        mQqQun = qqQun;
    }

    public String getWorkTime() {
        return mWorkTime;
    }

    public void setWorkTime(String workTime) {
        mWorkTime = workTime;
    }

    public String getQqQunKey() {
        return mQqQunKey;
    }

    public void setQqQunKey(String qqQunKey) {
        mQqQunKey = qqQunKey;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getBind_alipay() {
        return bind_alipay;
    }

    public void setBind_alipay(String bind_alipay) {
        this.bind_alipay = bind_alipay;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
