/*
 * Response wrapper pairing a code with a lordinfo_rn Data block; it has no setters, so it is
 * filled either by Gson or through its Builder, whose build() puts the code and the same Data
 * reference into a new instance.
 */
package xm.redp.ui.netbean.lordinfo_rn;

import com.google.gson.annotations.SerializedName;

public class Loadinforn {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;

    public Long getCode() {
        return mCode;
    }

    public Data getData() {
        return mData;
    }

    public static class Builder {

        private Long mCode;
        private Data mData;

        public Loadinforn.Builder withCode(Long code) {
            mCode = code;
            return this;
        }

        public Loadinforn.Builder withData(Data data) {
            mData = data;
            return this;
        }

        public Loadinforn build() {
            Loadinforn Loadinforn = new Loadinforn();
            Loadinforn.mCode = mCode;
            Loadinforn.mData = mData;
            return Loadinforn;
        }

    }

}
