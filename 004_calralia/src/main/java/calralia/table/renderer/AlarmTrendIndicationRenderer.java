/*
 * Shows an AlarmTrendIndication cell as a centred direction icon with no text, loading one image
 * through IconLoader for each of LESS_SEVERE, MORE_SEVERE and NO_CHANGE.
 */
package calralia.table.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.AlarmTrendIndication;
import calralia.base.util.IconLoader;

public class AlarmTrendIndicationRenderer extends DefaultTableCellRenderer {
    public AlarmTrendIndicationRenderer() {
        this.setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass applies the selection colours and border. The text it sets is blanked at
        // the end, so the value's toString never appears.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        AlarmTrendIndication trend;
        this.setIcon(null);
        if (value instanceof AlarmTrendIndication) {
            trend = (AlarmTrendIndication) value;
            // Any other value leaves the icon cleared, because the renderer is reused.
            if (trend == AlarmTrendIndication.LESS_SEVERE) {
                this.setIcon(IconLoader.load("/resource/image/direction/se.png"));
            }

            if (trend == AlarmTrendIndication.MORE_SEVERE) {
                this.setIcon(IconLoader.load("/resource/image/direction/ne.png"));
            }

            if (trend == AlarmTrendIndication.NO_CHANGE) {
                this.setIcon(IconLoader.load("/resource/image/direction/e.png"));
            }
        }

        this.setText("");
        return this;
    }
}
