/*
 * One entry pairing a numeric "adcode" with a "name". The class name shadows java.util.List inside
 * this package, so code here must write java.util.List in full.
 */
package xm.redp.ui.netbean.xian;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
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
