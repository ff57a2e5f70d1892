package bb.gui.base;

import bb.common.Constant.PosOrderType;
import bb.gui.swing.GeneralComboBox;

/**
 * The kind of a point of sale order: a receipt or a return.
 */
public class PosOrderTypeComboBox extends GeneralComboBox {

	public PosOrderTypeComboBox() {
		super(new String[] { "", PosOrderType.RECEIPT_ORDER, PosOrderType.REJECT_ORDER });
	}
}
