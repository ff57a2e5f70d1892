package bb.gui.base;

import javax.swing.JComboBox;


public class BuyerCodeComboBox extends JComboBox {

}
