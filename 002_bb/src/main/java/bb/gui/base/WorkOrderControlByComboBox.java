package bb.gui.base;

import javax.swing.JComboBox;


public class WorkOrderControlByComboBox extends JComboBox {

}
