/*
 * Renders Category rows of a TPropertySheet: column 0 shows the display name with the shared
 * CategoryIndentBorder, column 2 shows the description, and other columns show no text. Font,
 * background and opacity follow the sheet's settings rather than the table's selection colours.
 */
package calralia.table.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.TUIManager;
import calralia.base.treetable.PropertySheetModel;
import calralia.table.Category;
import calralia.table.TPropertySheet;

public class CategoryRenderer extends DefaultTableCellRenderer {
    /**
     * One border serves every instance. Each call resets its sheet, background and category, so it
     * reflects only the cell being rendered.
     */
    private static final CategoryIndentBorder indentBorder = new CategoryIndentBorder();

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Selection and focus are passed as false so the default colours are not applied; a
        // selected row instead gets the darker panel background below.
        super.getTableCellRendererComponent(table, value, false, false, row, column);
        // The table must be a TPropertySheet and the value a Category, otherwise these casts throw
        // a ClassCastException.
        TPropertySheet sheet = (TPropertySheet) table;
        indentBorder.setSheet(sheet);
        if (sheet.isCategoryFontBold()) {
            this.setFont(TUIManager.getDefaultBoldFont());
        } else {
            this.setFont(TUIManager.getDefaultPlainFont());
        }

        Color color = null;
        if (isSelected) {
            color = TUIManager.getPanelBackground().darker();
            this.setOpaque(true);
        } else {
            color = TUIManager.getPanelBackground();
            this.setOpaque(sheet.isIndentOpaque());
        }

        this.setBackground(color);
        if (sheet.isIndentOpaque()) {
            indentBorder.setBackground(color);
        } else {
            indentBorder.setBackground((Color) null);
        }

        Category category = (Category) value;
        String text = null;
        if (column == 0) {
            PropertySheetModel model = sheet.getPropertySheetModel();
            indentBorder.setIndent(model.getCategoryIndent(category));
            indentBorder.setCategory(category);
            text = category.getDisplayName();
        } else {
            // Clearing the category stops the shared border from drawing a tree icon in columns
            // other than 0, because it would still hold the previous cell's category.
            indentBorder.setCategory((Category) null);
            if (column == 2) {
                text = category.getDescription();
            }
        }

        this.setText(text);
        this.setToolTipText(text);
        this.setBorder(indentBorder);
        return this;
    }
}
