package bb.gui.base;

import javax.swing.JComboBox;


public class VolumnUnitComboBox extends JComboBox {

}
