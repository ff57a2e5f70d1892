/*
 * Shows mapping rows in a two-column table: the raw name and the map area it is mapped to, each
 * bound to a "bb2."-prefixed client property registered for BB2Node. AreaNameRenderer marks rows
 * that have no mapped area in red.
 */
package bb.app.dashboard;

import bb.gui.base.BB2Node;
import bb.gui.swing.CustomBackground;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.ElementAttribute;

public class AreaMappingTable extends HyperElementTable {

    public static class AreaNameRenderer extends LeftRenderer implements CustomBackground {

        /**
         * Decides the color from the cell value alone: a null or empty area name paints red
         * (unmapped), anything else paints white. Text stays black in both cases.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSeleted, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSeleted, hasFocus, row, column);
            if (value == null || value.toString().isEmpty()) {
                setBackground(Color.red);
            } else {
                setBackground(Color.white);
            }
            setForeground(Color.black);
            return this;
        }
    }

    public AreaMappingTable() {
        super();
        List<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // Both columns are allowed to take extra width.
        attributes.add(createElementAttribute("name", Util.getString("AreaMappingTable.Name"), new LeftRenderer(), true));
        attributes.add(createElementAttribute("areaName", Util.getString("AreaMappingTable.MappedTo"), new AreaNameRenderer(), true));
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();
    }

    private ElementAttribute createElementAttribute(String key, String title, DefaultTableCellRenderer renderer, boolean expend) {
        // The key gets a "bb2." prefix, so "areaName" binds to "bb2.areaName".
        ElementAttribute att = HyperElementTable.createClientProperty("bb2." + key, title, false, renderer);
        att.setExtraWidthAssignable(expend);
        return att;
    }
}
