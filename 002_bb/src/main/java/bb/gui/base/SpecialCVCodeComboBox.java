/*
 * Combo box of fixed special CV codes: a blank plus "1" to "3", and the boolean constructor adds
 * "1099" whatever value it is given.
 */
package bb.gui.base;

import javax.swing.JComboBox;

/**
 * 特殊CVコード選択用コンボボックス
 *  
 */
public class SpecialCVCodeComboBox extends JComboBox {

    public SpecialCVCodeComboBox() {
        super(new String[] { "", "1",  "2", "3"});
    }

	public SpecialCVCodeComboBox(boolean isVendor) {
		super(new String[] { "", "1",  "2", "3",  "1099"  });
	}
}
