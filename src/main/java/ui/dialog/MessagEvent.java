package ui.dialog;

/**
 * Event: an open PagerDialog closes.
 */
public class MessagEvent {
}
