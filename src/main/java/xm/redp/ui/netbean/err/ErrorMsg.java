/*
 * Holds two strings, rplUrl and back, set together through the constructor or singly through
 * setters; with no annotations, Gson would match them by field name.
 */
package xm.redp.ui.netbean.err;

public class ErrorMsg {
    String rplUrl;
    String  back;

    public ErrorMsg(String rplUrl, String back) {
        this.rplUrl = rplUrl;
        this.back = back;
    }

    public String getRplUrl() {
        return rplUrl;
    }

    public void setRplUrl(String rplUrl) {
        this.rplUrl = rplUrl;
    }

    public String  getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    /**
     * Both values are quoted even when null; rplUrl "a" with back null prints ErrorMsg{rplUrl='a',
     * back='null'}.
     */
    @Override
    public String toString() {
        return "ErrorMsg{" +
                "rplUrl='" + rplUrl + '\'' +
                ", back='" + back + '\'' +
                '}';
    }
}
