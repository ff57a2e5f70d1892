package bb.gui.print;

import javax.swing.JPanel;


public abstract class PrintSettingPane extends JPanel {

}
