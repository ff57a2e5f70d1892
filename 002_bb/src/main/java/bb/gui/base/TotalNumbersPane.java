package bb.gui.base;

import javax.swing.JPanel;


public class TotalNumbersPane extends JPanel {

}
