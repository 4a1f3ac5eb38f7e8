package xm.redp.ui.vm;

/**
 * Event: the open red-packet dialog closes and the map page reloads its packets.
 */
public class CloseHB {
}
