package bb.gui.base;

import javax.swing.JTextField;


public class DiscountTextField extends JTextField {

}
