/*
 * Renders a cell as the text DefaultTableCellRenderer produces, reuses that text as the tooltip,
 * and can paint unselected cells in the panel background colour.
 */
package calralia.table.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

/**
 *  StringRenderer is a renderer for rendering String value.
 *  Please note: the dataType of column must be java.lang.String or primitive type.
 *
 */
public class StringRenderer extends DefaultTableCellRenderer {
    /**
     * This is parsed from a string in the three-argument constructor, and the other constructors
     * pass "false".
     */
    boolean darkBackground = false;
    
    public StringRenderer(){
        this(TUIManager.getString("table.alignment.string"));
    }
    public StringRenderer(String alignment){
        this(alignment, "false");
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
    }
    public StringRenderer(String alignment, String darkBackGround) {
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
        darkBackground = CalraLiaUtil.stringToBoolean(darkBackGround);
    }
    
    public Component getTableCellRendererComponent(JTable table,
    Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected,
            hasFocus, row, column);
        String text = getText();
        // An empty cell gets a null tooltip, so no empty tip pops up.
        setToolTipText("".equals(text) ? null : text);
        // Selected cells keep the table's selection background, so only unselected cells get the
        // panel colour.
        if (darkBackground && !isSelected){
            setBackground(TUIManager.getPanelBackground());
        }
        return this;
    }
}
