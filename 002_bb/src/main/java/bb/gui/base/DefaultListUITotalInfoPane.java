package bb.gui.base;

import javax.swing.JPanel;


public class DefaultListUITotalInfoPane extends JPanel implements ListUIInfoPane {

}
