package bb.gui.base;

import javax.swing.JComboBox;


public class VendorCategoryComboBox extends JComboBox {

}
