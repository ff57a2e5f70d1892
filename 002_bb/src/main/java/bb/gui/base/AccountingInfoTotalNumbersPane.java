package bb.gui.base;

import javax.swing.JPanel;


public class AccountingInfoTotalNumbersPane extends JPanel {

}
