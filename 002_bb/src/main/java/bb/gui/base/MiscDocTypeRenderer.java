package bb.gui.base;

import javax.swing.table.DefaultTableCellRenderer;


public class MiscDocTypeRenderer extends DefaultTableCellRenderer {

}
