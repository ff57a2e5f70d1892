package bb.gui.base;

import javax.swing.JPanel;


public class CustomerVendorIDsPane extends JPanel {

}
