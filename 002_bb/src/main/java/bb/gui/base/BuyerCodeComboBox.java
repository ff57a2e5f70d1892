package bb.gui.base;

import bb.gui.company.CompanySettingConst;

import javax.swing.JComboBox;

/**
 * The buyer codes of the company; the empty choice stands for none.
 */
public class BuyerCodeComboBox extends JComboBox {

	public BuyerCodeComboBox() {
		addItem("");
		String[] codes = CompanySettingConst.getBuyerCodes();
		// A null code list leaves only the empty choice.
		for (int i = 0; codes != null && i < codes.length; i++) {
			addItem(codes[i]);
		}
	}
}
