package bb.gui.base;

import javax.swing.table.DefaultTableCellRenderer;


public class BB2NumberRenderer extends DefaultTableCellRenderer {

}
