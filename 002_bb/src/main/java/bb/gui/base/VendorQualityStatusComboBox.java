package bb.gui.base;

import bb.gui.swing.GeneralComboBox;

/**
 * The quality status of a vendor; the empty choice stands for any.
 */
public class VendorQualityStatusComboBox extends GeneralComboBox {

	public VendorQualityStatusComboBox() {
		// The texts are the stored values; the empty one stands for any.
		super(new String[] { "", "APPROVED", "NOT APPROVED" });
	}
}
