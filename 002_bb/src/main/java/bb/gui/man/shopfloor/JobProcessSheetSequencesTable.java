/*
 * Builds the columns of a sequences table from the eight property names. Each name becomes a
 * bb2-prefixed column whose header is looked up under the class name plus that name, and its
 * renderer is chosen by how the name ends.
 */
package bb.gui.man.shopfloor;

import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.wo.WorkOrderUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The sequences of a job process sheet (JobProcessSheetItemResult rows), in the eight columns the
 * sheet prints.
 */
public class JobProcessSheetSequencesTable extends HyperElementTable {

    private static final String[] PROPERTIES = {"seqNumber", "workCenter", "wcDescription", "goodQty",
            "rejectQty", "requiredDate", "inspectedDate", "inspectedBy"};

    public JobProcessSheetSequencesTable() {
        ArrayList<ElementAttribute> attribute = new ArrayList<ElementAttribute>();
        for (int i = 0; i < PROPERTIES.length; i++) {
            String key = "bb2." + PROPERTIES[i];
            String name = WorkOrderUtil.getString("JobProcessSheetSequencesTable." + PROPERTIES[i]);
            // For example, goodQty and rejectQty end in Qty and get NumberRenderer, requiredDate
            // and inspectedDate get DateRenderer, and of the remaining names only wcDescription
            // passes true as the last argument.
            if (PROPERTIES[i].endsWith("Qty")) {
                attribute.add(createClientProperty(key, name, false, new NumberRenderer()));
            } else if (PROPERTIES[i].endsWith("Date")) {
                attribute.add(createClientProperty(key, name, false, new DateRenderer()));
            } else {
                attribute.add(createClientProperty(key, name, false, PROPERTIES[i].equals("wcDescription")));
            }
        }
        registerElementClassAttributes(attribute);
        initExtendColumn();
    }
}
