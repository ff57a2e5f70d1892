/*
 * Offers the 26 entries "Ctrl+A" to "Ctrl+Z" as scanner prefix choices, and is editable so other
 * prefix text can be typed.
 */
package pos.swing;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * 扫描仪扫描前缀
 */
public class ScannerPrefixComboBox extends JComboBox {

	private Vector<String> prefixs = new Vector<String>();

	public ScannerPrefixComboBox() {
		for(char i = 'A'; i<= 'Z'; i++){
			prefixs.add("Ctrl+" + i);
		}
		this.setModel(new DefaultComboBoxModel<String>(prefixs));
		this.setEditable(true);
	}
}
