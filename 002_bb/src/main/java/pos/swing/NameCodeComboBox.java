/*
 * Shows an editable drop-down of names for one company-settings column and copies the code mapped
 * to the chosen name into a code field of the owning ZipCodeTaxDialog. The name-to-code map is
 * loaded once in the constructor. Both a selection action and the editor losing focus run the same
 * lookup, which then asks the dialog to update its description.
 */
package pos.swing;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import pos.report.ZipCodeTaxDialog;

public class NameCodeComboBox extends JComboBox {
	
	public static final String		COUNTY		= "county";
	
	public static final String		CITY		= "city";

	/**
	 * Name-to-code map. Its keys fill the list and its values go into txtCode. It is not null
	 * after the column constructor, because a failed load leaves an empty map.
	 */
	private HashMap<String, String>	result		= null;

	private JTextField				txtCode		= null;

	private ZipCodeTaxDialog			parent		= null;

	public NameCodeComboBox() { }

	public NameCodeComboBox(String column, ZipCodeTaxDialog parent) {
		this.parent = parent;
		setEditable(true);
		
		getAllValue(column);

		// The list follows the HashMap's key order and is not sorted.
		this.setModel(new DefaultComboBoxModel(result.keySet().toArray()));

		if(parent != null) {
			// The column is matched ignoring case, so "County" also picks the county code field;
			// any other column picks the city code field.
			txtCode = COUNTY.equalsIgnoreCase(column) ? parent.getTxtCountyCode() : parent.getTxtCityCode(); 
			
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					NameCodeComboBox.this.eventAction();
				}
			});
			
			getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                	NameCodeComboBox.this.eventAction();
                }
			});
		}
	}
	
	private void eventAction () {
		Object item = NameCodeComboBox.this.getSelectedItem();
		if (item != null && !"".equals(item)) {
			String value = result.get(item);
			// Typed text that is not a key gives a null code, so the code field and the
			// description are left as they are.
			if (value != null) {
				txtCode.setText(value);
				parent.updateDescription();		
			}		
		}
	}
	
	private void getAllValue(String column) {
		try {
			this.result = CompanySettingServerActionManager.getInstance().getAllValuesMap(column);
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
			this.result = new HashMap<String, String>();
		}
	}
}
