package bb.gui.base;

import javax.swing.JComboBox;


public class ProjectComboBox extends JComboBox {

}
