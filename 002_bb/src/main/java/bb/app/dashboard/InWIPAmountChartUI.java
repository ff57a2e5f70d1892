/*
 * Charts in-WIP cost of open work orders by delivery date. Per line: issued quantity isu minus
 * wois.qty·asm/qty, times cost. For example, isu 10, qty 4, asm 5, woi.qty 10 gives (10−2)·cost;
 * woi.qty 0 uses isu whole.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class InWIPAmountChartUI extends OrderBaseChartUI{

	@Override
	public String getChartName() {
		return "InWIP Amount";
	}

	@Override
	public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
		//find in-WIP amount of open work order items (by delivery date)
		return createSingleDataArray(Util.findOrderAmount(
				"sum((IF(woi.qty = 0 ,wois.isu,wois.isu - round(wois.qty * (woi.asm/woi.qty),10))) * wois.cost)",
				"woi left join wois on woi.wo = wois.wo and woi.wi = wois.wi",
				"woi.delivery",
				"woi.status = 'OPEN'",
				getFromDate(),
				getToDate(),
				getPeriodOption()
				));
	}

	@Override
	public String getYAxisLabel() {
		return "Amount";
	}
}
