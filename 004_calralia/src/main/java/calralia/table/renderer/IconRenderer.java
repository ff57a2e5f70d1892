package calralia.table.renderer;

import javax.swing.Icon;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

/**
 *  IconRenderer is a renderer for rendering Icon instances.
 *  Please note: the dataType of column must be javax.swing.Icon
 *
 */
public class IconRenderer extends DefaultTableCellRenderer {
    public IconRenderer(){
        this(TUIManager.getString("table.alignment.icon"));
    }

    public IconRenderer(String alignment) {
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
    }

    public void setValue(Object value) {
        // Non-Icon values clear the icon; the tooltip stays unchanged in that case.
        setIcon((value instanceof Icon) ? (Icon) value : null);
        if(value instanceof Icon){
            Icon icon = (Icon)value;
            // For example a 16 by 16 icon shows the tooltip "width=16,height=16".
            setToolTipText("width=" + icon.getIconWidth() + ",height=" + icon.getIconHeight());
        }
    }
}
