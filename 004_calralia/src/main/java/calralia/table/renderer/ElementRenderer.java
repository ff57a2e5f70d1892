package calralia.table.renderer;

import javax.swing.Icon;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.Element;
import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.tree.TTreeCellIcon;

/**
 * ElementRenderer is a renderer for rendering Element
 * it will display the icon and name of Element
 *
 * NOTE: the dataType of column must be java.lang.Object
 * @see Element
 */
public class ElementRenderer extends DefaultTableCellRenderer{
    public ElementRenderer(){
        this(TUIManager.getString("table.alignment.element"));
    }

    public ElementRenderer(String alignment){
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
    }

    public void setValue(Object value) {
        String text = null;
        Icon icon = null;
        if (value instanceof Element) {
            Element element = (Element)value;
            icon = new TTreeCellIcon(element);
            // A null or blank name falls back to the element's ID, so the cell never shows empty
            // text for an element.
            if (element.getName() == null || element.getName().trim().equals(""))
                text = element.getID().toString();
            else
                text = element.getName();
        }
        // A value that is not an Element clears icon, text and tooltip, so nothing left from an
        // earlier cell stays visible.
        setIcon(icon);
        setText(text);
        setToolTipText(text);
    }
}
