/*
 * Charts part usage by summing log_inventory.out_qty per period by ldate for the selected part,
 * returned as a one-series array; a part must be chosen, and the period option defaults to
 * monthly.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryUsageChartUI extends HistoryBaseChartUI{

	@Override
	public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
		return createSingleDataArray(Util.findPartHistoryData(getPartPK(), "log_inventory", "ldate", getFromDate(),getPeriodOption(),"sum(out_qty)",null,null,false,false));
	}

	@Override
	public String getChartName() {
		return Util.getString("HistoryUsageChartUI.ChartName");
	}

	@Override
	public String getYAxisLabel() {
		return Util.getString("HistoryUsageChartUI.YAxisLabel");
	}

	@Override
	protected String getPreferredPeriodOption() {
		return "Monthly";
	}

	@Override
	protected boolean isPartInputRequired() {
		return true;
	}

}
