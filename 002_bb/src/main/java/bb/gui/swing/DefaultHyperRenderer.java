package bb.gui.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Shows a cell as a link, blue and underlined, when isHyperLinkable says so, which by default is
 * when it has some text; the table then acts on a click (see HyperLinkAction and
 * ActionRenderer).
 */
public class DefaultHyperRenderer extends BB2TableCellRenderer implements HyperRenderer {

    private static final long serialVersionUID = 1L;

    public DefaultHyperRenderer() {
        this(SwingConstants.LEFT);
    }

    public DefaultHyperRenderer(int alignment) {
        super(alignment);
    }

    public boolean isHyperLinkable(JTable table, int row, int column) {
        Object value = table.getValueAt(row, column);
        // Goes by the rendered text, so a value that renders blank is never a link.
        return getText(value).trim().length() > 0;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        String text = getText();
        // Negative rows are skipped. Selected rows keep the selection colour so the text stays
        // readable.
        if (text != null && text.length() > 0 && row >= 0 && isHyperLinkable(table, row, column)) {
            if (!isSelected)
                setForeground(Color.BLUE);
            // Escaped first, because the HTML label would otherwise read < and & as markup.
            setText("<html><u>" + escape(text) + "</u></html>");
        }
        return this;
    }

    private static String escape(String text) {
        // & must be replaced first; otherwise the &lt; and &gt; just made would turn into &amp;lt;
        // and &amp;gt;.
        return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
    }
}
