/*
 * Shows a Font cell value as the text from StringUtil.fontToString and uses the same text as its
 * tooltip, aligned by the table.alignment.font setting by default.
 */
package calralia.table.renderer;

import java.awt.Font;

import javax.swing.table.DefaultTableCellRenderer;

import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.util.StringUtil;

/**
 *  FontRenderer is a renderer for rendering Font
 *  Please note: the dataType of column must be java.awt.Font
 *
 */
public class FontRenderer extends DefaultTableCellRenderer {
    public FontRenderer() {
        this(TUIManager.getString("table.alignment.font"));
    }

    public FontRenderer(String alignment) {
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
    }

    public void setValue(Object value) {
        if (value instanceof Font) {
            Font font = (Font) value;
            String text = StringUtil.fontToString(font);
            setText(text);
            setToolTipText(text);
        }
        else{
            setText("");
            setToolTipText("");
        }
       
    }
}
