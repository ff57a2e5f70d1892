/*
 * Renders a cell value as styled text in a JTextPane, borrowing border, font and colours from a
 * DefaultTableCellRenderer set up for the same cell so that it matches other cells. A TTreeTable
 * gets the plain renderer with a null value instead, which shows an empty cell.
 */
package calralia.table.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import calralia.CalraLiaUtil;
import calralia.table.TTreeTable;

/**
 * TextAreaRenderer is a renderer just like JTextArea for rendering String value.
 * Please note: the dataType of column must be java.lang.String or primitive type(such as boolean or double).
 *
 */
public class TextAreaRenderer extends JTextPane implements TableCellRenderer {
    private final DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
    private SimpleAttributeSet attributes = new SimpleAttributeSet();

    public TextAreaRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table,
    Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if(table instanceof TTreeTable){
            return defaultRenderer.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
        }

        // This call only computes the selection and focus styling for the cell, which is then
        // copied onto the pane.
        defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setBorder(defaultRenderer.getBorder());
        setFont(defaultRenderer.getFont());
        setBackground(defaultRenderer.getBackground());
        String text = value == null ? "" : value.toString();
        try {
            StyleConstants.setForeground(this.attributes, this.defaultRenderer.getForeground());
            Document doc = this.getDocument();
            // The document is cleared before inserting because this pane is reused for every cell,
            // and the foreground goes through the attribute set because the inserted text takes
            // its colour from it.
            doc.remove(0, doc.getLength());
            if (text != null) {
                doc.insertString(0, text, this.attributes);
            }

            setToolTipText(text);
        }
        catch (Exception e) {
            CalraLiaUtil.handleError(null, e);
        }
        return this;
    }
}
