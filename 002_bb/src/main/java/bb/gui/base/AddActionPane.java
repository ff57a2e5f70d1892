package bb.gui.base;

import javax.swing.JPanel;


public abstract class AddActionPane extends JPanel {

}
