package bb.gui.base;

import javax.swing.JComboBox;


public class CVAddressCustomerTypeComboBox extends JComboBox {

}
