package bb.gui.print;

import javax.swing.JDialog;


public class PrintDetailSettingUI extends JDialog {

}
