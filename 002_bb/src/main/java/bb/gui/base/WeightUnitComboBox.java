package bb.gui.base;

import javax.swing.JComboBox;


public class WeightUnitComboBox extends JComboBox {

}
