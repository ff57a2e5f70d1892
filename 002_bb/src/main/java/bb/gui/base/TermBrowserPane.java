package bb.gui.base;

import javax.swing.JPanel;


public class TermBrowserPane extends JPanel {

}
