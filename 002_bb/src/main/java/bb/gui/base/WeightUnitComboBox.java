/*
 * Lists an empty entry, then the company's weight units; a null unit array leaves only the empty
 * entry.
 */
package bb.gui.base;

import bb.gui.company.CompanySettingConst;

import javax.swing.JComboBox;

/**
 * The weight units of the company.
 */
public class WeightUnitComboBox extends JComboBox {

	public WeightUnitComboBox() {
		addItem("");
		String[] units = CompanySettingConst.getWeightUnit();
		for (int i = 0; units != null && i < units.length; i++) {
			addItem(units[i]);
		}
	}
}
