package bb.gui.swing;

import java.util.Date;

/**
 * A date field that starts at today.
 */
public class JDateToTodayPicker extends JDatePicker {

    private static final long serialVersionUID = 1L;

    public JDateToTodayPicker() {
        super(new Date());
    }
}
