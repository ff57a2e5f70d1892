package bb.gui.swing;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Picks a month: a spinner of dates that steps by month and shows month and year; getValue is a
 * date in that month.
 */
public class MonthSpinner extends JSpinner {

    private static final long serialVersionUID = 1L;

    public MonthSpinner() {
        // Starts at the current moment with no lower or upper bound; the day and time of day are
        // kept, only hidden.
        super(new SpinnerDateModel(new Date(), null, null, Calendar.MONTH));
        setEditor(new JSpinner.DateEditor(this, "MM/yyyy"));
    }
}
