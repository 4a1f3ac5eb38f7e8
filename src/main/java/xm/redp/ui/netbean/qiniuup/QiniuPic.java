/*
 * Holds the hash and key strings returned after a Qiniu upload. Gson fills them from the keys
 * "hash" and "key".
 */
package xm.redp.ui.netbean.qiniuup;

import com.google.gson.annotations.SerializedName;

public class QiniuPic {
    @SerializedName("hash")
    private String mHash;
    @SerializedName("key")
    private String mKey;

    public String getHash() {
        return mHash;
    }

    public void setHash(String hash) {
        mHash = hash;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }
}
