/*
 * Return-screen data pane whose clearData also resets the tax rate field to zero, passing 3.
 */
package pos.receipt;

import java.math.BigDecimal;

public class ReturnDataInfoPane extends AbstractDataInfoPane {
	public ReturnDataInfoPane(AbstractReceiptUI parent) {
		super(parent);
	}
	
	public void clearData() {
		super.clearData();
		txtTaxRate.setText(BigDecimal.ZERO, 3);
	}
}
