/*
 * Reuses the parent's open-purchase-line remaining-value query and changes only the default range
 * and the labels. The range has no start and ends yesterday, so the chart shows amounts whose
 * arrive date has already passed.
 */
package bb.app.dashboard;

import bb.common.BB2TimeFactory;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;

public class DailyPurchaseDueAmountChartUI extends DailyPurchaseReceivingAmountChartUI {

    public DailyPurchaseDueAmountChartUI() {

        // clear from date
        txtFrom.setSelectedDate(null);

        // yesterday
        Calendar c = Calendar.getInstance();
        // The day is taken from BB2TimeFactory and not from the system clock. Subtracting one
        // DAY_OF_YEAR rolls back across month and year boundaries, so the first of a month becomes
        // the last day of the previous month.
        c.setTime(BB2TimeFactory.getBB2Time());
        c.add(Calendar.DAY_OF_YEAR, -1);
        Date yesterday = c.getTime();
        txtTo.setSelectedDate(yesterday);
    }

    @Override
    public String getChartName() {
        return Util.getString("DailyDuePurchaseAmountChartUI.Title");
    }

    @Override
    protected String createNodeName(int index) {
        return Util.getString("DailyDuePurchaseAmountChartUI.DueDollar");
    }

    @Override
    protected Color createNodeColor(int index) {
        return Color.magenta.darker();
    }

    @Override
    public String getTipString() {
        return Util.getString("DailyDuePurchaseAmountChartUI.Tip");
    }
}
