/*
 * Top-level lucky response: code and Data have getters and setters, while msg has only a getter,
 * so it gets a value only when Gson writes the field during parsing.
 */
package xm.redp.ui.netbean.lucky;

import com.google.gson.annotations.SerializedName;

public class LordLucky {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;
    @SerializedName("msg")
    private String msg;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long code) {
        mCode = code;
    }

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    public String getMsg() {
        return msg;
    }

}
