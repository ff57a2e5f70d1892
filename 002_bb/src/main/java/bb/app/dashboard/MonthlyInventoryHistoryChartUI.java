/*
 * Charts the month-end inventory value with one point per month, from a start date up to now. The
 * constructor fixes the period to Monthly, hides the period selector and defaults the start to the
 * first of the month one year back. getHistoryData then walks month by month. For each month it
 * asks the warehouse server for the report count and, when that is non-zero, for the total end
 * amount.
 */
package bb.app.dashboard;

import bb.common.BB2Util;
import bb.common.InventoryMonthReport;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

public class MonthlyInventoryHistoryChartUI extends DefaultOrderChartUI {
    public MonthlyInventoryHistoryChartUI() {
        cbPeriod.setSelectedItem("Monthly");
        cbPeriod.setVisible(false);
        // The start becomes this month one year back, with the day set to 1. No end picker is
        // shown (isDateToVisible is false), so the series runs to the current month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        c.set(Calendar.DATE, 1);
        txtFrom.setSelectedDate(c.getTime());
    }

    @Override
    public boolean isDateToVisible() {
        return false;
    }

    @Override
    public String getChartName() {
        return Util.getString("MonthlyInventoryHistoryChartUI.Title");
    }

    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
        WarehouseServerActionManager server = WarehouseServerActionManager.getInstance();
        Calendar calendar = Calendar.getInstance();
        // Starting on the first of the month keeps every later one-month step on day 1.
        calendar.setTime(BB2Util.getMonthFirstDate(txtFrom.getSelectedDate()));

        TreeMap<Date, BigDecimal> data = new TreeMap<Date, BigDecimal>();
        // Each pass covers one calendar month. The current month is included because its first day
        // is before now, so a start twelve months back gives 13 points.
        while (calendar.getTime().before(new Date())) {
            Date date = calendar.getTime();
            Date from = BB2Util.getMonthFirstDate(date);
            Date to = BB2Util.getMonthLastDate(date);
            int count = server.getLocationInventoryReportCount(from, to, "",
                    "", null);
            // Months with no report rows get zero and skip the total request, so the series has no
            // gaps.
            BigDecimal amount = BigDecimal.ZERO;
            if (count > 0) {
                InventoryMonthReport result = server.getLocationInventoryReportTotal(from, to, "", "", null);
                amount = result.getEndAmount();
            }
            // Keyed by the month's first date, and the TreeMap keeps the points in date order.
            data.put(from, amount);
            calendar.add(Calendar.MONTH, 1);
        }

        return createSingleDataArray(data);
    }

    @Override
    public String getYAxisLabel() {
        return Util.getString("MonthlyInventoryHistoryChartUI.YAxisLabel")
                + " - "
                + CompanySettingServerActionManager.getInstance()
                .getCompanyCurrency();
    }

    @Override
    public String getTipString() {
        return Util.getString("MonthlyInventoryHistoryChartUI.Tip");
    }
}
