/*
 * Renders the name column of a TPropertySheet: display name text, an HTML tooltip built from the
 * attribute description, attribute colours and font, and an icon drawn inside an indenting border.
 * The inner IndentBorder shares state with the renderer, because each render sets its indent, fill
 * flag and background switch, and it paints the renderer's current icon field.
 * getTableCellRendererComponent must therefore run before the border paints, and it casts the
 * table to TPropertySheet without a check.
 */
package calralia.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.ElementAttribute;
import calralia.TPropertyDescriptor;
import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.treetable.PropertySheetModel;
import calralia.base.util.StringUtil;
import calralia.table.TPropertySheet;

public class PropertyNameRenderer extends DefaultTableCellRenderer{
    private TPropertyDescriptor descriptor = null;
    private Icon icon = null;
    private IndentBorder border = new IndentBorder();

    public PropertyNameRenderer() {
    }
    
    public Component getTableCellRendererComponent(JTable table,
    Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The colours are cleared before the super call so that DefaultTableCellRenderer's
        // remembered unselected colours from an earlier row don't carry over; attribute colours
        // are applied again below.
        setBackground(null);
        setForeground(null);
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        this.setBorder(border);
        TPropertySheet sheet = (TPropertySheet)table;
        if(sheet.isIndentOpaque()){
            border.setBackground2(TUIManager.getPanelBackground());            
        }
        else{
            border.setBackground2(null);
        }
        // These resets make a value that isn't a descriptor render blank, and the border then
        // paints no icon.
        descriptor = null;
        icon = null;
        this.setText(null);
        this.setToolTipText(null);
        if (value instanceof TPropertyDescriptor){
            descriptor = (TPropertyDescriptor)value;
            ElementAttribute attribute = descriptor.getElementAttribute();
            PropertySheetModel model = sheet.getPropertySheetModel();
            int indent = model.getIndent(descriptor);
            border.setIndent(indent);
            border.setFillIndent(sheet.isFillIndent());
            icon = attribute.getIcon();

            String text = sheet.getPropertyDisplayName(sheet.getElements(), descriptor);
            this.setText(text);

            String htmlText = attribute.getDescription();
            if (htmlText == null){
                this.setToolTipText(descriptor.getDisplayName());
            } else {
                // A description that starts with @ is treated as a resource key, so "@tip" is
                // looked up as "tip" through CalraLiaUtil.getString.
                if (htmlText.startsWith("@")) {
                    htmlText = CalraLiaUtil.getString(htmlText.substring(1));
                }
                
                // Plain text is wrapped as HTML with each newline turned into <br>, so "a\nb"
                // becomes "<html>a<br>b</html>"; text that already starts with <html in any letter
                // case is kept as it is.
                if (htmlText != null && !htmlText.toLowerCase().startsWith("<html")) {
                    htmlText = "<html>" + StringUtil.replace(htmlText, "\n", "<br>") + "</html>";
                }
                this.setToolTipText(htmlText);
            }

            if (attribute.getForeColor() != null){
                this.setForeground(attribute.getForeColor());
            }

            if (attribute.getFillColor() != null) {
                // The colour is darker when the row is selected, so a row with its own fill colour
                // still shows the selection.
                if (isSelected) {
                    setBackground(attribute.getFillColor().darker());
                }
                else{
                    setBackground(attribute.getFillColor());
                }
            }
            
            // font style codes: 3 bold, 1 default, 4 italic, 5 italic bold
            int style = attribute.getFontStyle();
            if(style == 3){
                setFont(TUIManager.getDefaultBoldFont());
            }
            else if(style == 1){
                setFont(TUIManager.getDefaultFont());
            }
            else if(style == 4){
                setFont(TUIManager.getDefaultItalicFont());
            }
            else if(style == 5){
                setFont(TUIManager.getDefaultItalicBoldFont());
            }
            else setFont(TUIManager.getDefaultPlainFont());

        }

        return this;
    }

    class IndentBorder implements Border{
        private boolean fillIndent = false;
        private int indent = 0;
        private Color background = null;

        public IndentBorder() {
        }

        public void setFillIndent(boolean fillIndent) {
            this.fillIndent = fillIndent;
        }

        public void setIndent(int indent) {
            this.indent = indent;
        }

        /**
         * Each indent level takes an 18-pixel column, plus one more column for the icon: indent 0
         * gives 1 + 18 = 19, and indent 2 gives 1 + 54 = 55.
         */
        public Insets getBorderInsets(Component c) {
           int left = 1;
           left += 18 * (indent + 1);
           return new Insets(1, left, 1, 1);
        }

        public void paintBorder(Component c, Graphics g, int x, int y,
            int width, int height) {
            int left = 18 * (indent + 1);
            // A fill happens only after setBackground2 received a non-null colour, which is when
            // the sheet's indent is opaque; fillIndent chooses the fill width reaching left rather
            // than 18.
            if (background != null) {
                g.setColor(TUIManager.getPanelBackground());
                if(fillIndent)
                    g.fillRect(x, y, x + left, y + height);
                else g.fillRect(x, y, x + 18, y + height);
            }
            // The icon is centred in the last 18-pixel column before the text: with indent 1 and a
            // 16-pixel icon, its x offset is 36 - 18 + 1 = 19.
            if(icon != null){
                icon.paintIcon(c, g,
                    x + left - 18 + (18 - icon.getIconWidth())/2,
                    y + (height - icon.getIconHeight())/2);
            }
        }

        public boolean isBorderOpaque() {
            return true;
        }
        public void setBackground2(Color background) {
            this.background = background;
        }
    }
}
