/*
 * Charts, by month, the percentage of open or closed purchase lines that arrived on time, with an
 * optional vendor ID filter and a grace-days allowance. The constructor adds both inputs to the
 * custom pane, caps the Y axis at 100 and hides the period choice. getHistoryData builds a
 * subquery that reduces each line to a 0/1 "due" flag, applying the date and ID filters inside it.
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

public class DailyPurchaseOnTimePercentChartUI extends DefaultOrderChartUI {

    /**
     * Holds the optional ID that limits rows to purchase orders with a matching po.id. It is read
     * through getAddressID.
     */
    private AddressBrowserPickPane txtAddress = new AddressBrowserPickPane();

    /**
     * Holds the number of days a receipt may be late and still count as on time. It is parsed by
     * getGraceDays each time data is loaded.
     */
    private JTextField txtGraceDays = new JTextField();

    public DailyPurchaseOnTimePercentChartUI() {
        txtFrom.setSelectedDate(BB2Util.getYearFirstDate(new Date()));

        cbPeriod.removeAllItems();
        cbPeriod.addItem("Monthly");
        cbPeriod.setVisible(false);

        // Values are percentages, so the axis is capped at 100 and shown with a % unit.
        charts[0].setUpperLimit(100);
        charts[0].setUnit("%");
        charts[0].setYGap(50);

        getCustomPane().add(new JLabel(Util.getString("DailyPurchaseOnTimePercentChartUI.ID")));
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
        return Util.getString("DailyPurchaseOnTimePercentChartUI.Title");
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
        // Each grouped line has due set to 1 or 0, so this gives the on-time percentage. For
        // example, 8 lines with 2 due give 100 - 200/8 = 75.
        String totalColumn = "100 - sum(due)*100/count(*)";
        // Takes the latest receipt date of a line, or today if the line has no receipt. Because of
        // this, an unreceived line is measured against the current date.
        String maxDateSql
                = " if(isnull(max(por.date_received)),date(now()),date(max(por.date_received))) ";

        String fromTable = "(select poi.po,poi.pi, poi.status, poi.arrive_date, ";
        fromTable += maxDateSql + " as max_date, ";
        fromTable += " DATEDIFF(date(poi.arrive_date), " + maxDateSql + " ) as duedate, ";
        // A line counts as due when it arrived more than the grace days after its arrive date, or
        // when it is still open. With grace 2, a receipt 3 days late gives DATEDIFF -3 < -2, which
        // is due; 2 days late gives -2, which is not due.
        fromTable += " DATEDIFF(date(poi.arrive_date), " + maxDateSql
                + " )< (0-" + getGraceDays() + ") or poi.status = 'open' as due ";
        fromTable += " from poi ";
        fromTable += " left join poir on (poir.po=poi.po and poir.pi=poi.pi) ";
        fromTable += " left join por on (por.rn=poir.rn) ";
        fromTable += " left join po on (po.po=poi.po) ";
        fromTable += " where (poi.status='open' or poi.status='closed') ";

        // The date range filters lines by arrive_date inside the subquery, before grouping. This
        // is why null from and to dates are passed to findOrderAmount.
        if (getFromDate() != null) {
            fromTable += " and date(date(poi.arrive_date)) >= '" + Util.getDateSqlString(getFromDate()) + "'";
        }
        if (getToDate() != null) {
            fromTable += " and date(date(poi.arrive_date)) <= '" + Util.getDateSqlString(getToDate()) + "'";
        }
        if (getAddressID() != null) {
            // escape the typed ID before putting it into the SQL literal
            fromTable += " and po.id = '" + getAddressID().replace("\\", "\\\\").replace("'", "''") + "' ";
        }

        // Grouping by po and pi collapses a line's several receipts into one row, so each line
        // counts once in count(*).
        fromTable += " group by poi.po, poi.pi) as t ";

        String dateColumn = "arrive_date";
        String where = null;
        TreeMap<Date, BigDecimal> dueData = Util.findOrderAmount(totalColumn, fromTable,
                dateColumn, where, null, null, getPeriodOption(), false);

        return createSingleDataArray(dueData);
    }

    @Override
    protected String createNodeName(int index) {
        return Util.getString("DailyPurchaseOnTimePercentChartUI.OntimePercent");
    }

    @Override
    protected Color createNodeColor(int index) {
        return Color.green.darker();
    }

    @Override
    public String getTipString() {
        return Util.getString("DailyPurchaseOnTimePercentChartUI.Tip");
    }

    @Override
    public boolean isDateOptionVisible() {
        return true;
    }

    @Override
    public String getYAxisLabel() {
        return Util.getString("DailyPurchaseOnTimePercentChartUI.tYAxisLabel") + " %";
    }

    @Override
    protected String getBarChartFormatedText(Element element, double value, int index) {
        // Zero is shown as a plain "0%", and any other value is rounded to a whole percent.
        if (value == 0) {
            return "0%";
        } else {
            return ClientUtil.getNumberString(value, 0) + "%";
        }
    }
}
