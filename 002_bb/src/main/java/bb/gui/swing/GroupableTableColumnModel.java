package bb.gui.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * A column model whose columns may have captions over them (column groups), drawn by
 * GroupableTableHeaderUI.
 */
public class GroupableTableColumnModel extends DefaultTableColumnModel {

    private static final long serialVersionUID = 1L;

    private List<ColumnGroup> groups = new ArrayList<ColumnGroup>();

    public GroupableTableColumnModel() {
        super();
    }

    public void addColumnGroup(ColumnGroup group) {
        groups.add(group);
    }

    public List<ColumnGroup> getColumnGroups() {
        // The list itself: adding to it has the same effect as addColumnGroup.
        return groups;
    }

    /**
     * The groups over the column, outermost first; empty when it has none.
     */
    public List<ColumnGroup> getColumnGroups(TableColumn column) {
        List<ColumnGroup> path = new ArrayList<ColumnGroup>();
        // The first group that takes the column fills the path and ends the search, so a column
        // sits under one top-level group only.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).collectPath(column, path))
                break;
        }
        return path;
    }

    /**
     * The greatest number of groups over any column.
     */
    public int getGroupDepth() {
        int depth = 0;
        // Worked out again on each call; the header calls it for its size and its paint.
        for (int i = 0; i < getColumnCount(); i++) {
            depth = Math.max(depth, getColumnGroups(getColumn(i)).size());
        }
        return depth;
    }
}
