/*
 * Paints an AlarmState cell as a row of coloured bands, one for each severity with any new or
 * acknowledged alarms, each labelled "new/ack". getTableCellRendererComponent stores the state and
 * blanks the label text. paintComponent counts the active severities with countAlarmTypes and
 * splits the width evenly among them. It then draws the bands in AlarmSeverity.iterator order,
 * placing each label with the offsets from getOffsets.
 */
package calralia.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.AlarmSeverity;
import calralia.AlarmState;

public class AlarmStateRenderer extends DefaultTableCellRenderer {
    private Rectangle2D bounds = new Rectangle2D.Double();
    private AlarmState alarmState;
    /**
     * Holds one of the three ALARMNUM_ALAINTYPE constants and is set only in the constructor.
     */
    private int alignment;
    public static final int ALARMNUM_ALAINTYPE_LEFT = 0;
    public static final int ALARMNUM_ALAINTYPE_CENTER = 1;
    public static final int ALARMNUM_ALAINTYPE_RIGHT = 2;

    public AlarmStateRenderer() {
        this("center");
    }

    public AlarmStateRenderer(String alignment) {
        // Matching ignores case, and null or any other text gives center.
        if ("left".equalsIgnoreCase(alignment)) {
            this.alignment = ALARMNUM_ALAINTYPE_LEFT;
        } else if ("right".equalsIgnoreCase(alignment)) {
            this.alignment = ALARMNUM_ALAINTYPE_RIGHT;
        } else {
            this.alignment = ALARMNUM_ALAINTYPE_CENTER;
        }
    }

    /**
     * Counts severities with a non-zero new or acknowledged count and returns 0 when no state is
     * set. It uses the same test as the drawing loop, so band indices stay below the count.
     */
    private int countAlarmTypes(Iterator iterator) {
        int nums = 0;
        AlarmSeverity severity;
        if (this.alarmState != null) {
            while (iterator.hasNext()) {
                severity = (AlarmSeverity) iterator.next();
                if (this.alarmState.getNewAlarmCount(severity) != 0 || this.alarmState.getAcknowledgedAlarmCount(severity) != 0) {
                    ++nums;
                }
            }
        }

        return nums;
    }

    private float[] getOffsets() {
        // Element 0 is the fraction of a band width added to the band's left edge, and element 1
        // is the multiple of the text width added to that. Left alignment keeps both at 0, so the
        // text starts at the band's edge.
        float[] offsetx = new float[] {0.0F, 0.0F};
        switch (this.alignment) {
            case ALARMNUM_ALAINTYPE_CENTER:
                offsetx[0] = 0.5F;
                offsetx[1] = -0.5F;
                break;
            case ALARMNUM_ALAINTYPE_RIGHT:
                offsetx[0] = 1.0F;
                offsetx[1] = -1.0F;
        }

        return offsetx;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (this.alarmState != null) {
            Graphics2D g2 = (Graphics2D) g;
            float width = (float) this.getSize().width;
            float height = (float) this.getSize().height;
            int typesNum = this.countAlarmTypes(AlarmSeverity.iterator());
            if (typesNum != 0) {
                width /= (float) typesNum;
                int i = 0;
                int newAlarms = 0;
                int ackAlarms = 0;
                double contentsWidth = 0.0D;

                Iterator iterator = AlarmSeverity.iterator();
                AlarmSeverity severity;
                while (iterator.hasNext()) {
                    severity = (AlarmSeverity) iterator.next();
                    newAlarms = this.alarmState.getNewAlarmCount(severity);
                    ackAlarms = this.alarmState.getAcknowledgedAlarmCount(severity);
                    if (newAlarms != 0 || ackAlarms != 0) {
                        Color color = severity.getColor();
                        g2.setColor(color);
                        this.bounds.setRect((double) ((float) i * width), 0.0D, (double) width, (double) height);
                        g2.fill(this.bounds);
                        g2.setColor(Color.BLACK);
                        String contents = (new StringBuffer()).append(newAlarms).append("/").append(ackAlarms).toString();
                        contentsWidth = g.getFont().getStringBounds(contents, g2.getFontRenderContext()).getWidth();
                        float[] offsetx = this.getOffsets();
                        // Example: a 120-pixel cell with three active severities gives 40-pixel
                        // bands. For the second band (i = 1) and a 20-pixel label, center draws at
                        // 1.5*40 - 10 = 50, right at 2*40 - 20 = 60 and left at 40, with the
                        // baseline 3 pixels above the bottom.
                        g2.drawString(contents, (float) ((i + offsetx[0]) * width + offsetx[1] * contentsWidth), height - 3.0F);
                        ++i;
                    }
                }
            }
        }
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Passing null makes the label text empty, so no text is drawn under the bands.
        super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
        if (value instanceof AlarmState) {
            this.alarmState = (AlarmState) value;
        } else {
            this.alarmState = null;
        }

        return this;
    }
}
