/*
 * Declares an int code and a message string that implementing response types must expose.
 */
package xm.redp.ui.netbean.fahongbaopay;

public interface AppluHongbaoData {
    int getCode();
    String getMsg();
}
