package bb.gui.swing;

import bb.gui.ClientUtil;

import java.util.Date;

/**
 * Shows a date with its time of day, with or without the seconds.
 */
public class TimeRenderer extends DateRenderer {

    private static final long serialVersionUID = 1L;

    private boolean withSeconds = true;

    public TimeRenderer() {
        this(true);
    }

    public TimeRenderer(boolean withSeconds) {
        super();
        this.withSeconds = withSeconds;
    }

    /**
     * Only the time-of-day text differs from DateRenderer; withSeconds, true by default, chooses
     * whether seconds appear.
     */
    protected String formatDate(Date date) {
        return ClientUtil.getTimeLocalString(date, withSeconds);
    }
}
