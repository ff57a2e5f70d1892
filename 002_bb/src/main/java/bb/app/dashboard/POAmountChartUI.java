/*
 * Charts the open purchase order amount for lines with status OPEN. Each line counts its remaining
 * quantity (qty minus ship) times cost, less the percent discount, dated by arrive_date over the
 * picked range and period. For example, qty 10, ship 4, cost 5 and discount 20 give 6 × 5 × 0.8 =
 * 24.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class POAmountChartUI extends OrderBaseChartUI {
    @Override
    public String getChartName() {
        return "Purchase Order Amount";
    }

    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData()
            throws ServerActionException {
        return createSingleDataArray(Util.findOrderAmount(
                "sum((poi.qty-poi.ship)*cost*(1-discount/100))",
                "po left join poi on po.po = poi.po", "poi.arrive_date",
                "poi.status = 'OPEN'", getFromDate(), getToDate(),
                getPeriodOption()));
    }

    @Override
    public String getYAxisLabel() {
        return "Amount";
    }
}
