package bb.gui.base;

import javax.swing.JComboBox;


public class PartFromComboBox extends JComboBox {

}
