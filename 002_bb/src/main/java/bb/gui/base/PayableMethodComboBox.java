package bb.gui.base;

import javax.swing.JComboBox;


public class PayableMethodComboBox extends JComboBox {

}
