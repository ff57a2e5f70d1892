/*
 * Charts the unshipped value of open sales lines whose delivery date is today or earlier, bucketed
 * by delivery date, as one dark red series. The inherited date and period controls apply on top of
 * this cut-off.
 */
package bb.app.dashboard;

import bb.common.BB2TimeFactory;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class DailySalesDueAmountByDayChartUI extends DefaultOrderChartUI {

    @Override
    public String getChartName() {
        return Util.getString("SalesDueAmountByDayChartUI.Title");
    }

    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
        // The value is unshipped quantity times list price, less the discount percent, divided by
        // the exchange rate. For example, qty 5, ship 2, list 10, discount 10 and exchange 1 give
        // 3*10*90/100 = 27.
        String totalColumn = "sum((soi.qty-soi.ship)*soi.list*(100-soi.discount)/100/so.exchange)";
        String fromTable = "soi left join so on (so.so=soi.so)";
        String dateColumn = "soi.delivery";
        // The cut-off uses the BB2 time, so a To date later than today still shows nothing after
        // today.
        String where = "soi.status='OPEN' and soi.delivery<='"
                + ClientUtil.getDateLocalString(BB2TimeFactory.getBB2Time()) + "'";
        TreeMap<Date, BigDecimal> dueData = Util.findOrderAmount(totalColumn, fromTable,
                dateColumn, where, getFromDate(), getToDate(), getPeriodOption(), false);

        return createSingleDataArray(dueData);

    }

    @Override
    protected String createNodeName(int index) {
        return Util.getString("SalesDueAmountByDayChartUI.DueDollar");
    }

    @Override
    protected Color createNodeColor(int index) {
        return Color.red.darker();
    }

    @Override
    public String getTipString() {
        return Util.getString("SalesDueAmountByDayChartUI.Tip");
    }

    @Override
    public boolean isDateOptionVisible() {
        return true;
    }
}
