package bb.gui.base;

import javax.swing.JComboBox;


public class PartUnitComboBox extends JComboBox {

}
