/*
 * Declares an empty class with no fields or methods, so an instance carries no state.
 */
package xm.redp.ui.netbean.firstpage;

public class ReFMapPage_rps {
}
