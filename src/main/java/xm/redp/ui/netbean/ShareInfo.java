/*
 * Holds the invite_image and nvite_h5 strings with plain accessors; the fields are
 * package-private, so code in this package can also read them directly.
 */
package xm.redp.ui.netbean;

public class ShareInfo {
    String invite_image;
    String nvite_h5;
    public String getInvite_image() {
        return invite_image;
    }

    public void setInvite_image(String invite_image) {
        this.invite_image = invite_image;
    }

    public String getNvite_h5() {
        return nvite_h5;
    }

    public void setNvite_h5(String nvite_h5) {
        this.nvite_h5 = nvite_h5;
    }
}
