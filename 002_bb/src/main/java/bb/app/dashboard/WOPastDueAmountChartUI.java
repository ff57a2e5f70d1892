/*
 * Charts the past-due work-order amount. It sums outstanding quantity times cost, less the percent
 * discount, over open lines whose delivery date is before the current local time, grouped by
 * delivery date over the chosen range and period.
 */
package bb.app.dashboard;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class WOPastDueAmountChartUI extends OrderBaseChartUI {

	@Override
	public String getChartName() {
		return "Past Due WO Amount";
	}

	@Override
	public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
		return createSingleDataArray(Util.findOrderAmount(
				"sum((woi.qty-woi.asm)*cost*(1-discount/100))", 
				"wo left join woi on wo.wo = woi.wo",
				"woi.delivery",
				"woi.status = 'OPEN' and woi.delivery < '" + ClientUtil.getCurrentLocalTimeWithoutTimeZone() + "'",
				getFromDate(),
				getToDate(), 
				getPeriodOption()));
	}

	@Override
	public String getYAxisLabel() {
		return "Amount";
	}
}
