/*
 * Base class for order charts that take a from/to date range. The constructor adds labelled
 * pickers to the custom pane supplied by BaseChartUI, following three visibility hooks that
 * subclasses may override. Subclasses read the range through getFromDate and getToDate when they
 * build data. fixDate moves both dates to the start of a month or a year to match the period
 * combo.
 */
package bb.app.dashboard;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.swing.JDatePicker;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class OrderBaseChartUI extends BaseChartUI {
    /**
     * Starts at the date returned by ClientUtil.getMonthFirstDay(); txtTo has no preset date.
     */
    protected JDatePicker txtFrom = new JDatePicker(ClientUtil
            .getMonthFirstDay());
    protected JDatePicker txtTo = new JDatePicker();

    public OrderBaseChartUI() {
        init();
    }

    /**
     * The title is HTML holding only the chart name; minDate and maxDate are not used.
     */
    @Override
    protected String createChartTitle(Date minDate, Date maxDate)
            throws ServerActionException {
        String title = "<html>" + "<center>";
        title = title + getChartName();
        return title;
    }

    /**
     * This runs from the constructor, so the visibility hooks are called before any subclass
     * fields are initialized. Overrides must not depend on subclass state, as with the constant
     * false in MonthlyInventoryHistoryChartUI. Hiding the to picker still leaves the from picker.
     */
    private void init() {
        JPanel pane = getCustomPane();
        if (isDateOptionVisible()) {
            if (isDateFromVisible()) {
                pane.add(new JLabel(Util.getString("HistoryBaseChartUI.FromDate")));
                pane.add(txtFrom);
            }
            if (isDateToVisible()) {
                pane.add(new JLabel(Util.getString("HistoryBaseChartUI.ToDate")));
                pane.add(txtTo);
            }
        }
    }

    /**
     * For "Monthly", a date such as the 17th becomes the 1st of its month. For "Yearly", it
     * becomes January 1 of its year. A null date is left untouched, and any other period changes
     * nothing.
     */
    private void fixDate() {
        if (cbPeriod.getSelectedItem().equals("Monthly")) {
            Calendar c = Calendar.getInstance();
            if (txtFrom.getSelectedDate() != null) {
                c.setTime(txtFrom.getSelectedDate());
                c.set(Calendar.DATE, 1);
                txtFrom.setSelectedDate(c.getTime());
            }
            if (txtTo.getSelectedDate() != null) {
                c.setTime(txtTo.getSelectedDate());
                c.set(Calendar.DATE, 1);
                txtTo.setSelectedDate(c.getTime());
            }
        }

        if (cbPeriod.getSelectedItem().equals("Yearly")) {
            Calendar c = Calendar.getInstance();
            if (txtFrom.getSelectedDate() != null) {
                c.setTime(txtFrom.getSelectedDate());
                c.set(Calendar.DATE, 1);
                c.set(Calendar.MONTH, Calendar.JANUARY);
                txtFrom.setSelectedDate(c.getTime());
            }
            if (txtTo.getSelectedDate() != null) {
                c.setTime(txtTo.getSelectedDate());
                c.set(Calendar.DATE, 1);
                c.set(Calendar.MONTH, Calendar.JANUARY);
                txtTo.setSelectedDate(c.getTime());
            }
        }
    }

    public Date getFromDate() {
        return txtFrom.getSelectedDate();
    }

    public Date getToDate() {
        return txtTo.getSelectedDate();
    }

    public boolean isDateOptionVisible() {
        return true;
    }

    public boolean isDateFromVisible() {
        return true;
    }

    public boolean isDateToVisible() {
        return true;
    }
}
