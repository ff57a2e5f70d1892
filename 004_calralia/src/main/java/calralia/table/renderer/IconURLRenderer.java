package calralia.table.renderer;

import javax.swing.Icon;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.util.IconLoader;

/**
 *  IconURLRenderer is a renderer for rendering Icon instance (String is URL of Icon).
 *  Please note: the dataType of column must be java.lang.String
 *
 */
public class IconURLRenderer extends DefaultTableCellRenderer {
    public IconURLRenderer(){
        this(TUIManager.getString("table.alignment.icon"));
    }

    public IconURLRenderer(String alignment) {
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
    }

    public void setValue(Object value) {
        Icon icon = null;
        String toolTipText = null;
        // The string is used as the icon's location and shown as the tooltip; any other value
        // clears both.
        if(value instanceof String){
            // The icon is loaded from the string on every paint of the cell.
            icon = IconLoader.loadIcon(value.toString());
            toolTipText = value.toString();
        }
        setIcon(icon);
        setToolTipText(toolTipText);
    }
}
