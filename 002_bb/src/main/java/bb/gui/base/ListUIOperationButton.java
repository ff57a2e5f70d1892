package bb.gui.base;

import javax.swing.JButton;


public class ListUIOperationButton extends JButton {

}
