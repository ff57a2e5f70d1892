/*
 * Charts the value still to be received on open purchase lines, bucketed by arrive date, as one
 * green series. By default the range runs from today with no end, so upcoming arrivals are shown.
 * DailyPurchaseDueAmountChartUI extends this class and keeps this query while changing the range.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class DailyPurchaseReceivingAmountChartUI extends DefaultOrderChartUI {

    public DailyPurchaseReceivingAmountChartUI() {
        txtFrom.setSelectedDate(new Date());
        txtTo.setSelectedDate(null);
    }

    @Override
    public String getChartName() {
        return Util.getString("DailyReceivingAmountChartUI.Title");
    }

    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {

        // The amount is remaining quantity times cost, less the discount percent, divided by the
        // order's exchange rate. For example, qty 10, rcv 4, cost 5, discount 20 and exchange 1
        // give 6*5*80/100 = 24.
        String totalColumn = "sum((poi.qty-poi.rcv)*poi.cost*(100-discount)/100/po.exchange)";
        String fromTable = "poi left join po on (po.po=poi.po)";
        String dateColumn = "poi.arrive_date";
        // Only lines whose status is OPEN are counted, so lines that are fully received or
        // cancelled add nothing.
        String where = "poi.status='OPEN'";
        TreeMap<Date, BigDecimal> data = Util.findOrderAmount(totalColumn, fromTable,
                dateColumn, where, getFromDate(), getToDate(), getPeriodOption(), false);
        return createSingleDataArray(data);
    }

    @Override
    protected String createNodeName(int index) {
        return Util.getString("DailyReceivingAmountChartUI.ReceivingDollar");
    }

    @Override
    protected Color createNodeColor(int index) {
        return Color.green.darker();
    }

    @Override
    public String getTipString() {
        return Util.getString("DailyReceivingAmountChartUI.Tip");
    }
}
