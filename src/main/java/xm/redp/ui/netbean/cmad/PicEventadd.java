/*
 * Pairs a QiniuPic with a boolean isOk flag, both set by the only constructor, so there is no
 * no-argument constructor; the setters can change either value afterward.
 */
package xm.redp.ui.netbean.cmad;

import xm.redp.ui.netbean.qiniuup.QiniuPic;

public class PicEventadd {
    private QiniuPic qiniuPic;
    private boolean isOk;

    public PicEventadd(QiniuPic qiniuPic, boolean isOk) {
        this.qiniuPic = qiniuPic;
        this.isOk = isOk;
    }

    public QiniuPic getQiniuPic() {
        return qiniuPic;
    }

    public void setQiniuPic(QiniuPic qiniuPic) {
        this.qiniuPic = qiniuPic;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }
}
