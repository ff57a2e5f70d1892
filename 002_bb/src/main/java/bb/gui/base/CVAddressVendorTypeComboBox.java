package bb.gui.base;

import javax.swing.JComboBox;


public class CVAddressVendorTypeComboBox extends JComboBox {

}
