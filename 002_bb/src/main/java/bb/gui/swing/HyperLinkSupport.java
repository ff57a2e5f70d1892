package bb.gui.swing;

import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.swing.renderer.CustomRenderer;
import bb.gui.swing.renderer.MRPActionRenderer;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import calralia.Element;
import calralia.table.TElementTable;
import calralia.table.TTableColumn;

/**
 * The link behaviour shared by the tables of this package: over a cell whose renderer shows it as
 * a link, a hand cursor and on a click the action set for the column, or else the renderer's own
 * action; a link cell without either is left to the table as a plain cell.
 */
class HyperLinkSupport extends MouseAdapter {

    private JTable table;

    /**
     * Keyed by column name, or by the client property key of a client property column.
     */
    private Map<String, HyperLinkAction> actions = new HashMap<String, HyperLinkAction>();

    HyperLinkSupport(JTable table) {
        this.table = table;
        table.addMouseListener(this);
        table.addMouseMotionListener(this);
    }

    void setHyperAction(String columnName, HyperLinkAction action) {
        actions.put(columnName, action);
    }

    /**
     * A cell shown as a link that acts on a click: an action is set for its column, or its
     * renderer acts.
     */
    private boolean isLink(int row, int column) {
        // rowAtPoint and columnAtPoint give -1 outside the cells.
        if (row < 0 || column < 0)
            return false;
        TableCellRenderer renderer = table.getCellRenderer(row, column);
        // A cell drawn as a link with nothing to run is not treated as a link, so it gets no hand
        // cursor and no click.
        return renderer instanceof HyperRenderer && ((HyperRenderer) renderer).isHyperLinkable(table, row, column)
                && (getAction(column) != null || renderer instanceof ActionRenderer);
    }

    /**
     * The action set for a column by its name, or by the client property key of a client
     * property column (named "CP:" and the key).
     */
    private HyperLinkAction getAction(int column) {
        String name = getColumnName(column);
        if (name == null)
            return null;
        HyperLinkAction action = actions.get(name);
        // For example, "CP:weight" is also looked up as "weight".
        if (action == null && name.startsWith("CP:"))
            action = actions.get(name.substring(3));
        return action;
    }

    public void mouseMoved(MouseEvent e) {
        Point p = e.getPoint();
        boolean link = isLink(table.rowAtPoint(p), table.columnAtPoint(p));
        table.setCursor(link ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
    }

    public void mouseClicked(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e))
            return;
        Point p = e.getPoint();
        int row = table.rowAtPoint(p);
        int column = table.columnAtPoint(p);
        if (!isLink(row, column))
            return;
        if (e.getClickCount() != 1) {
            e.consume(); // the link acted on the first click: a list's double click opens nothing more
            return;
        }
        Object value = table.getValueAt(row, column);
        try {
            HyperLinkAction action = getAction(column);
            if (action != null) {
                action.hyperLinkClicked(row, column, value);
                return;
            }
            TableCellRenderer renderer = table.getCellRenderer(row, column);
            // CustomRenderer gets the row's record and MRPActionRenderer the row's part; both are
            // checked before the general ActionRenderer, which gets the cell value.
            if (renderer instanceof CustomRenderer) {
                ((ActionRenderer) renderer).actionPerformed(table, getRowObject(row));
            } else if (renderer instanceof MRPActionRenderer) {
                ((ActionRenderer) renderer).actionPerformed(table, getRowPart(row, value));
            } else if (renderer instanceof ActionRenderer) {
                ((ActionRenderer) renderer).actionPerformed(table, value);
            }
        } catch (Exception ex) {
            // A failing action is shown to the user instead of escaping into the event thread.
            ClientUtil.showException(table, ex);
        }
    }

    private String getColumnName(int column) {
        Object c = table.getColumnModel().getColumn(column);
        // Only a TTableColumn has a name, so other columns never match a set action.
        if (c instanceof TTableColumn)
            return ((TTableColumn) c).getName();
        return null;
    }

    /**
     * The record of a row: the user object of its element, or the element itself.
     */
    Object getRowObject(int row) {
        if (table instanceof TElementTable) {
            Element element = ((TElementTable) table).getElementByRowIndex(row);
            if (element == null)
                return null;
            // The user object is preferred; an element without one is returned itself.
            return element.getUserObject() != null ? element.getUserObject() : element;
        }
        return null;
    }

    /**
     * The part of a row: the first part or part key among its cells, else the part key of its
     * record.
     */
    private Object getRowPart(int row, Object value) {
        // The clicked cell comes first, then the leftmost part cell of the row.
        if (value instanceof PartPK || value instanceof BB2Part)
            return value;
        for (int i = 0; i < table.getColumnCount(); i++) {
            Object cell = table.getValueAt(row, i);
            if (cell instanceof PartPK || cell instanceof BB2Part)
                return cell;
        }
        Object record = getRowObject(row);
        if (record == null)
            return null;
        try {
            // Found by name through reflection; a record without getPartPk, or a failing call,
            // gives null.
            Method m = record.getClass().getMethod("getPartPk", new Class[0]);
            return m.invoke(record, new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
