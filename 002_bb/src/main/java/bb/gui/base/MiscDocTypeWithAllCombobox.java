package bb.gui.base;

import javax.swing.JComboBox;


public class MiscDocTypeWithAllCombobox extends JComboBox {

}
