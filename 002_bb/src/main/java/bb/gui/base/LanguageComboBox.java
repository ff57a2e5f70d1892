package bb.gui.base;

import javax.swing.JComboBox;


public class LanguageComboBox extends JComboBox {

}
