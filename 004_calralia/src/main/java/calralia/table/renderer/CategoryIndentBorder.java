/*
 * Border for category rows in a TPropertySheet. It reserves 18 pixels of indent per level plus one
 * and draws an expand or collapse icon in the last 18-pixel slot. The setters describe the current
 * cell and are called before painting. With no category, the border uses CalraLiaConst.THIN_INSETS
 * and paints nothing.
 */
package calralia.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.border.Border;

import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.table.Category;
import calralia.table.TPropertySheet;

class CategoryIndentBorder implements Border {
    private Category category = null;
    private int indent = 0;
    private Color background = null;
    private TPropertySheet sheet = null;

    void setSheet(TPropertySheet sheet) {
        this.sheet = sheet;
    }

    void setIndent(int indent) {
        this.indent = indent;
    }

    void setCategory(Category category) {
        this.category = category;
    }

    void setBackground(Color background) {
        this.background = background;
    }

    public Insets getBorderInsets(Component c) {
        // Example: indent 2 gives a left inset of 54, with the icon centred between 36 and 54.
        return this.category != null ? new Insets(1, 18 * (this.indent + 1), 1, 1) : CalraLiaConst.THIN_INSETS;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        if (this.category != null) {
            int left = 18 * (this.indent + 1);
            if (this.background != null) {
                g.setColor(this.background);
                // The arguments are width x + 18 and height y + height, so with a zero origin this
                // fills the leftmost 18 pixels with the background colour.
                g.fillRect(x, y, x + 18, y + height);
            }

            Icon icon = null;
            if (this.category.isExpand()) {
                if (this.sheet != null) {
                    icon = this.sheet.getExpandedIcon();
                }

                // A sheet without its own icon falls back to the TUIManager default, and the
                // collapsed branch does the same.
                if (icon == null) {
                    icon = TUIManager.getExpandedIcon();
                }
            } else {
                if (this.sheet != null) {
                    icon = this.sheet.getCollapsedIcon();
                }

                if (icon == null) {
                    icon = TUIManager.getCollapsedIcon();
                }
            }

            // Example: indent 0 and a 9-pixel-wide icon give left = 18, so the icon is drawn at x
            // + 4.
            icon.paintIcon(c, g, x + left - 18 + (18 - icon.getIconWidth()) / 2, y + (height - icon.getIconHeight()) / 2);
        }
    }

    public boolean isBorderOpaque() {
        return true;
    }
}
