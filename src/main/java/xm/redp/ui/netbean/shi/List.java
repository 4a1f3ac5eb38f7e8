/*
 * Holds the same adcode and name pair as the sheng List, but as a plain class rather than a
 * RealmObject, so Realm cannot store it.
 */
package xm.redp.ui.netbean.shi;

import com.google.gson.annotations.SerializedName;

public class List {

    @SerializedName("adcode")
    private Long mAdcode;
    @SerializedName("name")
    private String mName;

    public Long getAdcode() {
        return mAdcode;
    }

    public void setAdcode(Long adcode) {
        mAdcode = adcode;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

}
