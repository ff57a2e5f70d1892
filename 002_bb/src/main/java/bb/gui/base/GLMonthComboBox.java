package bb.gui.base;

import javax.swing.JComboBox;


public class GLMonthComboBox extends JComboBox {

}
