/*
 * Renders a cell by looking its value up as an EnumType under a fixed type name, taking text, icon
 * and colours from the entry or falling back to the value's string form. Each call takes one of
 * two paths: a panel showing the text beside a drop-down icon label, or a plain label. Both inner
 * DefaultTableCellRenderer instances are reused for every cell, so each call resets their colours
 * before applying the entry's.
 */
package calralia.table.renderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import calralia.EnumType;
import calralia.EnumTypeManager;
import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.util.GraphicsUtils;

/**
 *  EnumTypeRenderer is a renderer for rendering EnumType.
 *
 */
public class EnumTypeRenderer extends JPanel implements TableCellRenderer{
    private String enumTypeName = null;
    /**
     * This is parsed from a string in the constructor, and the panel path is taken only when it is
     * true and the table also reports the cell as editable.
     */
    private boolean considerDropDownIcon = false;//whether draw the drop down icon for the editable cell
 
    /**
     * This renderer sits in the CENTER of this panel and is never returned by itself, whereas
     * defaultRenderer is returned directly.
     */
    private DefaultTableCellRenderer editableRenderer = new DefaultTableCellRenderer(); // cell renderer for editable cell
    private DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer(); // cell renderer for un-editable cell

    public EnumTypeRenderer(String enumTypeName) {
        this(enumTypeName, TUIManager.getString("table.alignment.enumtype"));
    }

    public EnumTypeRenderer(String enumTypeName, String alignment) {
        this(enumTypeName, alignment, "false");
    }

    public EnumTypeRenderer(String enumTypeName, String alignment,
            String considerDropDownIcon) {
        this.considerDropDownIcon = CalraLiaUtil.stringToBoolean(considerDropDownIcon);
        this.enumTypeName = enumTypeName;
        CalraLiaUtil.setHorizontalAlignment(editableRenderer, alignment);
        CalraLiaUtil.setHorizontalAlignment(defaultRenderer, alignment);

        // The label is fixed in the EAST slot, so every editable-style cell shows the icon
        // whatever its value.
        JLabel label = new JLabel();
        label.setIcon(GraphicsUtils.createDefaultIcon());
        
        setLayout(new BorderLayout());
        add(editableRenderer, BorderLayout.CENTER);
        add(label, BorderLayout.EAST);
        setOpaque(true);
        
    }
    
    public Component getTableCellRendererComponent(JTable table,
    Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String text = null;
        Icon icon = null;
        Color background = null;
        Color foreground = null;

        // When the manager returns null, text becomes the value's string form and icon and colours
        // stay null, so the table's own colours apply.
        EnumType enumType = EnumTypeManager.getInstance().getEnumType(enumTypeName, value);
        if (enumType == null) {
            text = (value == null ? null : value.toString());
        }
        else {
            text = enumType.toString();
            icon = enumType.getIcon();
            background = enumType.getBackground();
            foreground = enumType.getForeground();
            // Darkening the entry's fixed colour when the row is selected keeps selection visible,
            // because the entry colour replaces the table's selection background.
            if ((background != null) && isSelected) {
                background = background.darker();
            }
        }

        
        if (considerDropDownIcon && table.isCellEditable(row, column)) { //render it into editable cell style
            // DefaultTableCellRenderer keeps colours passed to setForeground and setBackground as
            // its unselected colours, so they are reset to null first; otherwise an entry colour
            // from an earlier cell would stick to later cells.
            editableRenderer.setForeground(null);
            editableRenderer.setBackground(null);
            editableRenderer.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
            editableRenderer.setIcon(icon);
            setToolTipText(text);

            // The panel copies the delegate's computed background so the area behind the drop-down
            // label matches; an entry colour replaces it below.
            setBackground(editableRenderer.getBackground());
            if (foreground != null)
                editableRenderer.setForeground(foreground);
            if (background != null){
                editableRenderer.setBackground(background);
                setBackground(background);
            }

            return this;
        }
        else{ //render it into read-only cell style
            defaultRenderer.setForeground(null);
            defaultRenderer.setBackground(null);
            defaultRenderer.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
            defaultRenderer.setIcon(icon);
            defaultRenderer.setToolTipText(text);
            if (foreground != null)
                defaultRenderer.setForeground(foreground);
            if (background != null)
                defaultRenderer.setBackground(background);
            
            return defaultRenderer;
        }
    }

    public String getEnumTypeName() {
        return this.enumTypeName;
    }

    public void setEnumTypeName(String enumTypeName) {
        this.enumTypeName = enumTypeName;
    }

    public boolean isConsiderDropDownIcon() {
        return considerDropDownIcon;
    }

    public void setConsiderDropDownIcon(boolean considerDropDownIcon) {
        this.considerDropDownIcon = considerDropDownIcon;
    }
}
