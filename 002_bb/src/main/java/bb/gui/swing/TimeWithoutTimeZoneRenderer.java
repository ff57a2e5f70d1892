package bb.gui.swing;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Shows a stored time as it was stored, in GMT, without turning it into the user's time zone.
 */
public class TimeWithoutTimeZoneRenderer extends DateRenderer {

    private static final long serialVersionUID = 1L;

    public TimeWithoutTimeZoneRenderer() {
        super();
    }

    protected String formatDate(Date date) {
        // A new format on each call; SimpleDateFormat keeps mutable state, so one shared instance
        // could not serve several threads.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        // In GMT the stored clock fields show unchanged: a value held as 14:30 GMT reads 14:30 for
        // every user.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
