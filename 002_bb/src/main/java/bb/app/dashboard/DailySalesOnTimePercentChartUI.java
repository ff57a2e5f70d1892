/*
 * Charts, by month, the percentage of open or closed sales lines shipped on time, with an optional
 * customer ID filter and a grace-days allowance. The constructor adds both inputs to the custom
 * pane, caps the Y axis at 100 and hides the period choice. getHistoryData builds a subquery that
 * reduces each line to a 0/1 "due" flag, applying the date and ID filters inside it.
 * Util.findOrderAmount then averages those flags per bucket.
 */
package bb.app.dashboard;

import bb.common.BB2Util;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.swing.AddressBrowserPickPane;

import java.awt.Color;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JTextField;

import calralia.Element;

public class DailySalesOnTimePercentChartUI extends DefaultOrderChartUI {

    /**
     * Holds the optional ID that limits rows to sales orders with a matching so.id. It is read
     * through getAddressID.
     */
    private AddressBrowserPickPane txtAddress = new AddressBrowserPickPane();

    /**
     * Holds the number of days a shipment may be late and still count as on time. It is parsed by
     * getGraceDays on each load.
     */
    private JTextField txtGraceDays = new JTextField();

    public DailySalesOnTimePercentChartUI() {
        txtFrom.setSelectedDate(BB2Util.getYearFirstDate(new Date()));

        cbPeriod.removeAllItems();
        cbPeriod.addItem("Monthly");
        cbPeriod.setVisible(false);

        // Values are percentages, so the axis is capped at 100 and shown with a % unit.
        charts[0].setUpperLimit(100);
        charts[0].setUnit("%");
        charts[0].setYGap(50);

        getCustomPane().add(new JLabel(Util.getString("DailySalesOnTimePercentChartUI.ID")));
        getCustomPane().add(txtAddress);

        // The pick button is sized as a square whose side equals the field's preferred height.
        int size = txtAddress.getPreferredSize().height;
        txtAddress.getButton().setPreferredSize(new Dimension(size, size));

        getCustomPane().add(new JLabel(Util.getString("DailySalesOnTimePercentChartUI.GraceDays")));
        getCustomPane().add(txtGraceDays);
        txtGraceDays.setColumns(3);
        txtGraceDays.setText("0");
    }

    @Override
    public String getChartName() {
        return Util.getString("DailySalesOnTimePercentChartUI.Title");
    }

    /**
     * Returns the trimmed ID, or null when the field is blank, so that no ID filter is added.
     */
    private String getAddressID() {
        if (!txtAddress.getTextField().getText().trim().isEmpty()) {
            return txtAddress.getTextField().getText().trim();
        }
        return null;
    }

    /**
     * Any text that does not parse as an integer, including an empty field, resets the field to
     * "0" and yields 0.
     */
    private int getGraceDays() {

        try {
            return Integer.valueOf(txtGraceDays.getText().trim());
        } catch (Exception ex) {
            txtGraceDays.setText("0");
            return 0;
        }
    }

    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
        // Each grouped line has due set to 1 or 0, so this is the on-time percentage. For example,
        // 10 lines with 3 due give 100 - 300/10 = 70.
        String totalColumn = "100 - sum(due)*100/count(*)";
        // Takes the latest shipment date of a line, or today if the line has no shipment. An
        // unshipped line is therefore measured against the current date.
        String maxDateSql = " if(isnull(max(sois.date_shipped)),date(now()),date(max(sois.date_shipped))) ";

        String fromTable = "(select soi.so,soi.si, soi.status, soi.delivery, ";
        fromTable += maxDateSql + " as max_date, ";
        fromTable += " DATEDIFF(date(soi.delivery), " + maxDateSql + " ) as duedate, ";
        // A line counts as due when it shipped more than the grace days after its delivery date,
        // or when it is still open. With grace 1, a shipment 2 days late gives -2 < -1, which is
        // due.
        fromTable += " DATEDIFF(date(soi.delivery), " + maxDateSql
                + " )< (0-" + getGraceDays() + ") or soi.status = 'open' as due ";
        fromTable += " from soi ";
        fromTable += " left join sois on (sois.so=soi.so and sois.si=soi.si) ";
        fromTable += " left join so on (so.so=soi.so) ";
        fromTable += " where (soi.status='open' or soi.status='closed') ";

        // The date range filters lines by delivery inside the subquery, so findOrderAmount
        // receives null from and to dates.
        if (getFromDate() != null) {
            fromTable += " and date(date(soi.delivery)) >= '" + Util.getDateSqlString(getFromDate()) + "'";
        }
        if (getToDate() != null) {
            fromTable += " and date(date(soi.delivery)) <= '" + Util.getDateSqlString(getToDate()) + "'";
        }
        if (getAddressID() != null) {
            // escape the typed ID before putting it into the SQL literal
            fromTable += " and so.id = '" + getAddressID().replace("\\", "\\\\").replace("'", "''") + "' ";
        }

        // Grouping by so and si gives one row per line, however many shipment rows it joined.
        fromTable += " group by soi.so, soi.si) as t ";

        String dateColumn = "delivery";
        String where = null;
        TreeMap<Date, BigDecimal> dueData = Util.findOrderAmount(totalColumn, fromTable,
                dateColumn, where, null, null, getPeriodOption(), false);

        return createSingleDataArray(dueData);
    }

    @Override
    protected String createNodeName(int index) {
        return Util.getString("DailySalesOnTimePercentChartUI.OntimePercent");
    }

    @Override
    protected Color createNodeColor(int index) {
        return Color.green.darker();
    }

    @Override
    public String getTipString() {
        return Util.getString("DailySalesOnTimePercentChartUI.Tip");
    }

    @Override
    public boolean isDateOptionVisible() {
        return true;
    }

    @Override
    public String getYAxisLabel() {
        return Util.getString("DailySalesOnTimePercentChartUI.tYAxisLabel") + " %";
    }

    @Override
    protected String getBarChartFormatedText(Element element, double value, int index) {
        // Zero is shown as "0%", and any other value is rounded to a whole percent.
        if (value == 0) {
            return "0%";
        } else {
            return ClientUtil.getNumberString(value, 0) + "%";
        }
    }
}
