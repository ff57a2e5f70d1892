package bb.gui.base;

import javax.swing.JComboBox;


public class CurrencyComboBox extends JComboBox {

}
