/*
 * Renders a table cell holding an element ID as that element's icon and name, looking the element
 * up in the data box of the TView that shows the table; in any other table, or when no element
 * matches, the cell shows the ID's string form with no icon or tooltip.
 */
package calralia.table.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.Element;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.TView;
import calralia.CalraLiaUtil;
import calralia.tree.TTreeCellIcon;

/**
 *  ElementIDRenderer is a renderer for rendering element id.
 *  Please note: the dataType of column must be java.lang.Object value
 *
 */
public class ElementIDRenderer extends DefaultTableCellRenderer {
    public ElementIDRenderer(){
        this(TUIManager.getString("table.alignment.element"));
    }

    public ElementIDRenderer(String alignment){
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
    }

    public Component getTableCellRendererComponent(JTable table,
    Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected,
            hasFocus, row, column);
        // This plain fallback comes first, and the icon and tooltip are cleared, because one
        // renderer instance serves every cell and must not carry over the previous cell's values.
        setText((value == null ? "" : value.toString()));
        setIcon(null);
        setToolTipText(null);

        if (table instanceof TView) {
            TDataBox box = ((TView) table).getDataBox();
            Element element = box.getElementByID(value);
            if (element != null) {
                setIcon(new TTreeCellIcon(element));
                setText(element.getName());
                setToolTipText(element.getID().toString());
            }
        }

        return this;
    }
}
