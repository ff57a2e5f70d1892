package bb.gui.swing;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A caption over several neighbouring columns of a table header (see
 * GroupableTableColumnModel); a group may hold columns and other groups.
 */
public class ColumnGroup {

    private String text;

    private List<Object> members = new ArrayList<Object>();

    public ColumnGroup(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Adds a column (TableColumn) or a group under this one.
     */
    public void add(Object member) {
        // Anything else is ignored without an error.
        if (member instanceof TableColumn || member instanceof ColumnGroup)
            members.add(member);
    }

    /**
     * Whether the column is under this group, directly or through a group under it.
     */
    public boolean contains(TableColumn column) {
        for (int i = 0; i < members.size(); i++) {
            Object member = members.get(i);
            // Columns are matched by identity, not by equals.
            if (member == column)
                return true;
            if (member instanceof ColumnGroup && ((ColumnGroup) member).contains(column))
                return true;
        }
        return false;
    }

    /**
     * The groups from this one down to the column, outermost first, added to path; false when
     * the column is not under this group.
     */
    boolean collectPath(TableColumn column, List<ColumnGroup> path) {
        if (!contains(column))
            return false;
        // The path is built outermost first: outer holding inner holding the column gives [outer,
        // inner].
        path.add(this);
        for (int i = 0; i < members.size(); i++) {
            Object member = members.get(i);
            // Only the first nested group holding the column is followed, so a column listed in
            // two groups gets one path.
            if (member instanceof ColumnGroup && ((ColumnGroup) member).collectPath(column, path))
                break;
        }
        return true;
    }

    /**
     * The width of the columns under the group, as the model lays them out now.
     */
    public int getWidth(TableColumnModel model) {
        int width = 0;
        // Only columns in the model count, at their current widths; a group with none of them
        // shown is 0 wide.
        for (Enumeration e = model.getColumns(); e.hasMoreElements();) {
            TableColumn column = (TableColumn) e.nextElement();
            if (contains(column))
                width += column.getWidth();
        }
        return width;
    }
}
