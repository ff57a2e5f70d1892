package bb.gui.base;

import javax.swing.JComboBox;


public class PosOrderTypeComboBox extends JComboBox {

}
