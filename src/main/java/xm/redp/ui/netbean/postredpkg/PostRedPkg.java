/*
 * Wraps one response string, set through the constructor or the setter. toString shows that string
 * in quotes.
 */
package xm.redp.ui.netbean.postredpkg;

public class PostRedPkg {
    private String repStr;
    public PostRedPkg(String str){
        repStr = str;
    }

    public String getRepStr() {
        return repStr;
    }

    public void setRepStr(String repStr) {
        this.repStr = repStr;
    }

    @Override
    public String toString() {
        return "PostRedPkg{" +
                "repStr='" + repStr + '\'' +
                '}';
    }
}
