/*
 * Renders alarm-severity cells. AlarmSeverity values go through EnumTypeRenderer with the enum
 * type name "calralia.alarm.severity". Any other value, including null, is drawn as plain text by
 * a separate DefaultTableCellRenderer, and the default alignment comes from TUIManager.
 */
package calralia.table.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.AlarmSeverity;
import calralia.TUIManager;

public class AlarmSeverityRenderer extends EnumTypeRenderer {
    /**
     * Handles values that are not AlarmSeverity, and it is recreated lazily if it is ever null.
     */
    private DefaultTableCellRenderer defaultRenderer2 = new DefaultTableCellRenderer();

    public AlarmSeverityRenderer() {
        this(TUIManager.getString("table.alignment.alarmseverity"), "false");
    }

    public AlarmSeverityRenderer(String alignment, String considerDropDownIcon) {
        super("calralia.alarm.severity", alignment, considerDropDownIcon);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value instanceof AlarmSeverity) {
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        } else {
            if (this.defaultRenderer2 == null) {
                this.defaultRenderer2 = new DefaultTableCellRenderer();
            }

            return this.defaultRenderer2.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }
}
