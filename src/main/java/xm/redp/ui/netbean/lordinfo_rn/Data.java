/*
 * Has getters but no setters: values arrive either from Gson writing the annotated private fields,
 * or from the nested Builder, which gathers values through chained with* calls and copies them
 * into a new Data on build().
 */
package xm.redp.ui.netbean.lordinfo_rn;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Numeric fields are boxed, so a key missing from the JSON leaves null rather than 0.
     */
    @SerializedName("city_code")
    private Long mCityCode;
    @SerializedName("has_laird")
    private Long mHasLaird;
    @SerializedName("laird_area")
    private String mLairdArea;
    @SerializedName("laird_name")
    private String mLairdName;
    @SerializedName("radius")
    private String mRadius;
    @SerializedName("strand_value")
    private Double mStrandValue;

    public Long getCityCode() {
        return mCityCode;
    }

    public Long getHasLaird() {
        return mHasLaird;
    }

    public String getLairdArea() {
        return mLairdArea;
    }

    public String getLairdName() {
        return mLairdName;
    }

    public String getRadius() {
        return mRadius;
    }

    public Double getStrandValue() {
        return mStrandValue;
    }

    /**
     * Mirrors Data's fields one for one; any with* call not made leaves that field null in the
     * built object.
     */
    public static class Builder {

        private Long mCityCode;
        private Long mHasLaird;
        private String mLairdArea;
        private String mLairdName;
        private String mRadius;
        private Double mStrandValue;

        public Data.Builder withCityCode(Long cityCode) {
            mCityCode = cityCode;
            return this;
        }

        public Data.Builder withHasLaird(Long hasLaird) {
            mHasLaird = hasLaird;
            return this;
        }

        public Data.Builder withLairdArea(String lairdArea) {
            mLairdArea = lairdArea;
            return this;
        }

        public Data.Builder withLairdName(String lairdName) {
            mLairdName = lairdName;
            return this;
        }

        public Data.Builder withRadius(String radius) {
            mRadius = radius;
            return this;
        }

        public Data.Builder withStrandValue(Double strandValue) {
            mStrandValue = strandValue;
            return this;
        }

        /**
         * Each call makes a new Data from the builder's current values, so one builder can produce
         * several objects, and later with* calls don't alter ones already built.
         */
        public Data build() {
            Data Data = new Data();
            Data.mCityCode = mCityCode;
            Data.mHasLaird = mHasLaird;
            Data.mLairdArea = mLairdArea;
            Data.mLairdName = mLairdName;
            Data.mRadius = mRadius;
            Data.mStrandValue = mStrandValue;
            return Data;
        }

    }

}
