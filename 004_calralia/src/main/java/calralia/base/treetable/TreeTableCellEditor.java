/*
 * Implements a table cell editor for a tree table that never supplies an editor component or
 * value. Its only real work is in isCellEditable, which rebuilds a table mouse event in the tree's
 * coordinates so clicks reach the tree. The editing-lifecycle and listener methods do nothing or
 * return fixed answers.
 */
package calralia.base.treetable;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreePath;

import calralia.Element;
import calralia.table.TTreeTable;
import calralia.tree.TTree;

public class TreeTableCellEditor
        implements TableCellEditor {
    /**
     * Set once by the constructor; supplies the tree and the row-to-element mapping used for the
     * coordinate translation.
     */
    private TTreeTable table = null;

    public TreeTableCellEditor(TTreeTable table) {
        this.table = table;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        return null;
    }

    public void cancelCellEditing() {
    }

    public boolean stopCellEditing() {
        // Accepts any request to stop editing, since there is no edited value to check.
        return true;
    }

    public Object getCellEditorValue() {
        return null;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        return false;
    }

    public void addCellEditorListener(CellEditorListener l) {
    }

    public void removeCellEditorListener(CellEditorListener l) {
    }

    // Forwards plain mouse events to the embedded tree, translated into tree coordinates; never starts editing.
    public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) anEvent;
            // Clicks with Ctrl or Shift held are not forwarded, so they stay with the table.
            if (!me.isControlDown() && !me.isShiftDown()) {
                TTree tree = table.getTree();
                int columnIndex = table.columnAtPoint(new Point(me.getX(), me.getY()));
                int rowIndex = table.rowAtPoint(new Point(me.getX(), me.getY()));
                // The table row is mapped to an element, then to its tree path and tree row, so y
                // follows the tree's own row order.
                Element element = table.getElementByRowIndex(rowIndex);
                TreePath path = tree.getTreePathByElement(element);
                int treeRowIndex = tree.getRowForPath(path);
                // Row 0 only supplies the column's left edge: a click at x=130 in a column
                // starting at 100 gives treeX=30.
                Rectangle cellRectangle = table.getCellRect(0, columnIndex, true);
                int treeX = me.getX() - cellRectangle.x;
                // Targets the top of the tree row: with row height 20 and tree row 3, treeY is 60.
                int treeY = tree.getRowHeight() * treeRowIndex;
                MouseEvent newMousEvent = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiers(),
                        treeX, treeY, me.getClickCount(), me.isPopupTrigger());
                tree.dispatchEvent(newMousEvent);
            }
        }
        return false;
    }
}
