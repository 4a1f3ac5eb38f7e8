package xm.redp.ui.netbean.fpinfo;

/**
 * Body type of FPinfo. Nothing in the app parses into FPinfo or reads its data (the first page
 * uses firstpage.FirstPagInfo), so this class declares no fields.
 */
@SuppressWarnings("unused")
public class Data {
}
