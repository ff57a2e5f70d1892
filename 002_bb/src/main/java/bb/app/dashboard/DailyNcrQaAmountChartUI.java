/*
 * Charts the total of pt_qa quantity times cost for qn records, bucketed by the date in
 * qn.entered, as one dark red series. The constructor sets the range to start on the first day of
 * the current year and fixes the period to monthly. getHistoryData passes SQL fragments to
 * Util.findOrderAmount and wraps the one resulting map with createSingleDataArray.
 */
package bb.app.dashboard;

import bb.common.BB2Util;
import bb.gui.ServerActionException;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class DailyNcrQaAmountChartUI extends DefaultOrderChartUI {

    public DailyNcrQaAmountChartUI() {
        txtFrom.setSelectedDate(BB2Util.getYearFirstDate(new Date()));
        // The combo is left with "Monthly" as its only item and then hidden, so the user cannot
        // pick a different bucket size.
        cbPeriod.removeAllItems();
        cbPeriod.addItem("Monthly");
        cbPeriod.setVisible(false);
        charts[0].setYGap(50);
    }

    @Override
    public String getChartName() {
        return Util.getString("DailyNcrQaAmountChartUI.Title");
    }

    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
        // Because of the left join, a qn row with no pt_qa rows gives a null product, and SQL sum
        // skips nulls.
        String totalColumn = "sum(pt_qa.qty*pt_qa.cost)";
        String fromTable = "qn left join pt_qa on (pt_qa.qn=qn.qn)";
        String dateColumn = "qn.entered";
        String where = "";
        TreeMap<Date, BigDecimal> data = Util.findOrderAmount(totalColumn, fromTable,
                dateColumn, where, getFromDate(), getToDate(), getPeriodOption(), false);
        return createSingleDataArray(data);
    }

    @Override
    protected String createNodeName(int index) {
        return Util.getString("DailyNcrQaAmountChartUI.NcrQaAmount");
    }

    @Override
    protected Color createNodeColor(int index) {
        return Color.red.darker();
    }

    @Override
    public String getTipString() {
        return Util.getString("DailyNcrQaAmountChartUI.Tip");
    }

    @Override
    public boolean isDateOptionVisible() {
        return true;
    }
}
