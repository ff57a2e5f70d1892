/*
 * Lets the user fold and unfold category rows of a property sheet. The constructor registers this
 * object as the sheet's mouse listener and adds a key listener; both paths find the category of a
 * row and set its expand flag through the sheet's property sheet model by category name. Rows that
 * are not categories are ignored.
 */
package calralia.base.impl.table.input;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import calralia.table.Category;
import calralia.table.TPropertySheet;

/**
 * Opens and closes categories of a property sheet: a click on a category row (a double click when
 * the sheet does not enable single click interaction), or the left and right keys on it.
 */
public class SheetInputHandler extends MouseAdapter {

    private TPropertySheet sheet;

    public SheetInputHandler(TPropertySheet sheet) {
        this.sheet = sheet;
        sheet.addMouseListener(this);
        sheet.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Keys act on the lead selected row, not on any row under the mouse.
                int row = SheetInputHandler.this.sheet.getSelectionModel().getLeadSelectionIndex();
                Category category = SheetInputHandler.this.sheet.getCategoryByRowIndex(row);
                if (category == null) {
                    return;
                }
                // Left always collapses and right always expands, so repeated presses leave the
                // state unchanged rather than toggling it.
                if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                    setExpand(category, false);
                } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                    setExpand(category, true);
                }
            }
        });
    }

    private void setExpand(Category category, boolean expand) {
        sheet.getPropertySheetModel().setCategoryExpand(category.getName(), expand);
    }

    public void mouseClicked(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        int row = sheet.rowAtPoint(e.getPoint());
        Category category = sheet.getCategoryByRowIndex(row);
        if (category == null) {
            return;
        }
        // The click count must match exactly: with single click interaction enabled, a double
        // click toggles once, on its first event with count 1, and its second event with count 2
        // does nothing.
        int clicks = sheet.isEnableCategoryInteraction() ? 1 : 2;
        if (e.getClickCount() == clicks) {
            setExpand(category, !category.isExpand());
        }
    }
}
