/*
 * Carries the dialog_content and switch values Gson reads from JSON; an absent key leaves its
 * field null.
 */
package xm.redp.ui.netbean.dialogapp;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("dialog_content")
    private String mDialogContent;
    /**
     * The JSON key switch is a Java keyword, hence the renamed field and the setter parameter
     * _switch.
     */
    @SerializedName("switch")
    private Long mSwitch;

    public String getDialogContent() {
        return mDialogContent;
    }

    public void setDialogContent(String dialog_content) {
        mDialogContent = dialog_content;
    }

    public Long getSwitch() {
        return mSwitch;
    }

    public void setSwitch(Long _switch) {
        mSwitch = _switch;
    }

}
