package bb.gui.base;

import javax.swing.JComboBox;


public class TransactionTypeComboBox extends JComboBox {

}
