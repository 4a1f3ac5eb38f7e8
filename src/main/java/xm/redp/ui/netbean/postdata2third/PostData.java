/*
 * Contract for responses that expose an int status code and a message.
 */
package xm.redp.ui.netbean.postdata2third;

public interface PostData {
    int getCode();
    String getMsg();
}
