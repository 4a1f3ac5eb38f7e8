/*
 * Holds the two strings Gson reads from the invite_h5 and invite_image keys, exposed under
 * camel-case getter and setter names; absent keys leave them null.
 */
package xm.redp.ui.netbean.h5shareinfo;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("invite_h5")
    private String mInviteH5;
    @SerializedName("invite_image")
    private String mInviteImage;

    public String getInviteH5() {
        return mInviteH5;
    }

    public void setInviteH5(String inviteH5) {
        mInviteH5 = inviteH5;
    }

    public String getInviteImage() {
        return mInviteImage;
    }

    public void setInviteImage(String inviteImage) {
        mInviteImage = inviteImage;
    }

}
