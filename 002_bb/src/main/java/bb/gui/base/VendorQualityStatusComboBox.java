package bb.gui.base;

import javax.swing.JComboBox;


public class VendorQualityStatusComboBox extends JComboBox {

}
