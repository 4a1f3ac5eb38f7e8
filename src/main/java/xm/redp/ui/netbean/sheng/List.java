/*
 * Holds one adcode and name pair parsed by Gson. Extending RealmObject lets Realm store these
 * entries, which the Data list carries, and a missing adcode stays null.
 */
package xm.redp.ui.netbean.sheng;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class List extends RealmObject {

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
