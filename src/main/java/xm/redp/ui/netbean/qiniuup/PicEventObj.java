/*
 * Pairs an uploaded-picture result with a success flag. The constructor sets both at once, and
 * setters can change either afterwards.
 */
package xm.redp.ui.netbean.qiniuup;

public class PicEventObj {
    private QiniuPic qiniuPic;
    private boolean isOk;

    public PicEventObj(QiniuPic qiniuPic, boolean isOk) {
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
