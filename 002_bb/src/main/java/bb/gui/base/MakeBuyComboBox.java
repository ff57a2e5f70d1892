package bb.gui.base;

import javax.swing.JComboBox;


public class MakeBuyComboBox extends JComboBox {

}
