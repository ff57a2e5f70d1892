package calralia.base.internal.column;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import calralia.CalraLiaUtil;
import calralia.ElementAttribute;
import calralia.table.TTableColumn;

/**
 * Loads the columns of a named table from /calralia/resource/table/NAME.xml, whose "attribute"
 * elements describe one column each, as for element attributes.
 */
public class TableColumnLoader {

    private static final TableColumnLoader instance = new TableColumnLoader();

    private TableColumnLoader() {
    }

    public static TableColumnLoader getInstance() {
        return instance;
    }

    /**
     * The columns of the table; none when it has no column file.
     */
    public List getColumns(String tableName) {
        List columns = new ArrayList();
        // The path is absolute, and the table name is put in as it is. The file is read again on
        // every call, and each call returns a new list the caller may change.
        InputStream in = TableColumnLoader.class.getResourceAsStream("/calralia/resource/table/" + tableName + ".xml");
        if (in == null) {
            return columns;
        }
        // The attributes are read against TTableColumn. If none can be made, the result is an
        // empty list, as for a missing file.
        List attributes = CalraLiaUtil.createElementAttributes(TTableColumn.class, in);
        if (attributes == null) {
            return columns;
        }
        for (Iterator it = attributes.iterator(); it.hasNext();) {
            ElementAttribute attribute = (ElementAttribute) it.next();
            // Columns keep the order of the file, and each one takes the attribute's key as its
            // identifier.
            TTableColumn column = new TTableColumn(attribute.getKey(), attribute.getDisplayName(), attribute.getSortComparator(),
                    attribute.getRenderer(), attribute.isEditable(), attribute.getEditor(), attribute.isVisible(),
                    attribute.getWidth(), attribute.getJavaClass());
            columns.add(column);
        }
        return columns;
    }
}
