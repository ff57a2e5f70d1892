package bb.gui.print;

import javax.swing.JDialog;


public class PrintListSettingUI extends JDialog {

}
