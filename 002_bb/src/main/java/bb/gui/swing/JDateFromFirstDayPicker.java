package bb.gui.swing;

import bb.gui.ClientUtil;

/**
 * A date field that starts at the first day of the current month.
 */
public class JDateFromFirstDayPicker extends JDatePicker {

    private static final long serialVersionUID = 1L;

    /**
     * Only the starting date; the user can change it like in any JDatePicker.
     */
    public JDateFromFirstDayPicker() {
        super(ClientUtil.getMonthFirstDay());
    }
}
