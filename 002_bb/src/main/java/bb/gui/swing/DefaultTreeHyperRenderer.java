package bb.gui.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;

import calralia.Element;

/**
 * Draws the nodes of a tree table's tree column, as links where isTreeHyperLinkable says so (by
 * default every node); a HyperTTreeTable hands a clicked link node to the renderer's action.
 */
public class DefaultTreeHyperRenderer extends DefaultListCellRenderer implements HyperRenderer {

    private static final long serialVersionUID = 1L;

    public DefaultTreeHyperRenderer() {
        super();
    }

    public boolean isTreeHyperLinkable(Element element) {
        return element != null;
    }

    public boolean isHyperLinkable(JTable table, int row, int column) {
        // Any non-null cell counts as a link; DefaultHyperRenderer also needs non-blank text.
        return table.getValueAt(row, column) != null;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof Element && isTreeHyperLinkable((Element) value)) {
            Element element = (Element) value;
            // A node without a name is shown by its ID.
            String text = element.getName() == null ? String.valueOf(element.getID()) : element.getName();
            setText("<html><u>" + text + "</u></html>");
            // Selected nodes keep the selection colour so they stay readable.
            if (!isSelected)
                setForeground(Color.BLUE);
        }
        return this;
    }
}
