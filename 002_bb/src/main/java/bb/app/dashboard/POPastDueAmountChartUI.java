/*
 * Charts the past-due open PO amount. It uses the same remaining-quantity amount as
 * POAmountChartUI but keeps only OPEN lines whose arrive_date is earlier than the current local
 * time. Amounts are dated by poi.delivery instead of arrive_date.
 */
package bb.app.dashboard;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class POPastDueAmountChartUI extends OrderBaseChartUI {
    @Override
    public String getChartName() {
        return "Past Due PO Amount";
    }

    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
        return createSingleDataArray(Util.findOrderAmount(
                "sum((poi.qty-poi.ship)*cost*(1-discount/100))",
                "po left join poi on po.po = poi.po",
                "poi.delivery",
                "poi.status = 'OPEN' and poi.arrive_date < '" + ClientUtil.getCurrentLocalTimeWithoutTimeZone() + "'",
                getFromDate(),
                getToDate(),
                getPeriodOption()));
    }

    @Override
    public String getYAxisLabel() {
        return "Amount";
    }
}
