package xm.redp.ui.netbean;

import java.io.Serializable;

/**
 * 一个空接口，即标识
 */

public interface PayResult extends Serializable {
}
