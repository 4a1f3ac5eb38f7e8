package xm.redp.ui.utils;

/**
 * Event: the main screen closes itself (posted on logout or an expired login).
 */
public class CloseMain {
}
