/*
 * Empty class with no fields or methods; instances carry no data.
 */
package xm.redp.ui.netbean;

public class HongBaoZhifuOk  {


}
