/*
 * Shows area data rows in a two-column table of area name and amount, each column bound to a
 * "bb2."-prefixed client property of BB2Node elements. The constructor builds the column
 * attributes through createElementAttribute and registers them for BB2Node before initExtendColumn
 * runs. CountryRenderer colors the area-name cell from the row's AreaDataVO, so the table expects
 * every row's user object to be an AreaDataVO.
 */
package bb.app.dashboard;

import bb.gui.base.BB2Node;
import bb.gui.swing.CustomBackground;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberwithTwoRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.Element;
import calralia.ElementAttribute;

public class AreaDataTable extends HyperElementTable {

    public static class CountryRenderer extends LeftRenderer implements CustomBackground {

        /**
         * Paints the cell red when the row's AreaDataVO reports it is not mapped and white
         * otherwise, keeping black text either way. It casts the table to AreaDataTable and reads
         * the row element's user object.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSeleted, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSeleted, hasFocus, row, column);
            AreaDataTable ttable = (AreaDataTable) table;
            Element element = ttable.getElementByRowIndex(row);
            AreaDataVO vo = (AreaDataVO) element.getUserObject();
            if (!vo.isMapped()) {
                setBackground(Color.red);
            } else {
                setBackground(Color.white);
            }
            setForeground(Color.black);
            return this;
        }
    }

    public AreaDataTable() {
        super();
        List<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // Only the area-name column takes extra width (true); the amount column does not.
        attributes.add(createElementAttribute("areaName", Util.getString("AreaDataTable.AreaName"), new CountryRenderer(), true));
        attributes.add(createElementAttribute("amount", Util.getString("AreaDataTable.Amount"), new NumberwithTwoRenderer(), false));
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();
    }

    private ElementAttribute createElementAttribute(String key, String title, DefaultTableCellRenderer renderer, boolean expend) {
        // The key gets a "bb2." prefix, so "amount" binds to the client property "bb2.amount".
        ElementAttribute att = HyperElementTable.createClientProperty("bb2." + key, title, false, renderer);
        att.setExtraWidthAssignable(expend);
        return att;

    }
}
