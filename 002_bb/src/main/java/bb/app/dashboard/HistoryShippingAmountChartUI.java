/*
 * Supplies three amount series for the shipping chart, each divided by so.exchange. The series are
 * projected totals of open or closed sales order items by delivery date, invoiced shipment totals
 * by invoice date, and shipment totals by ship date. Each series comes from
 * Util.findPartHistoryData. createNodeColor and createNodeName key on indices 0 to 2, so the order
 * of the returned array must match those mappings.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryShippingAmountChartUI extends HistoryBaseChartUI{

	@Override
	public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
		// Rows with no delivery date, a date before 1900 or a date after now() are left out, and
		// only orders with status OPEN or CLOSED count.
		String where = "soi.delivery is not null and soi.delivery >= '1900-01-01' and soi.delivery <= now() ";
		where += " and (so.status='OPEN' or so.status='CLOSED')";
		// Both accumulated series pass true for the two trailing flags, while the per-ship-date
		// series passes false for both.
		TreeMap<Date, BigDecimal> soProjectedAccumulatedData = Util.findPartHistoryData(
				null,
				"soi",
				"soi.delivery",
				getFromDate(),
				getPeriodOption(),
				"sum(soi.ar_total/so.exchange)",
				"left join so on (soi.so=so.so)",
				where,true,true);
		//find all shipped order total amount (by invoiced date)
		TreeMap<Date, BigDecimal> shippingAccumulatedData = Util.findPartHistoryData(
				null,
				"sos",
				"sos.invoiced",
				getFromDate(),
				getPeriodOption(),
				"sum(sos.ar_total/so.exchange)",
				"left join so on (sos.so=so.so)",
				"invoiced is not null and invoiced >= '1900-01-01' and invoiced <= now() ",true,true);
		//find all shipped order total amount (by order's date shipped)
		TreeMap<Date, BigDecimal> shippingAmountData = Util.findPartHistoryData(
				null,
				"sos",
				"sos.date_shipped",
				getFromDate(),
				getPeriodOption(),
				"sum(sos.ar_total/so.exchange)",
				"left join so on (sos.so=so.so)",
				"sos.date_shipped is not null and sos.date_shipped >= '1900-01-01' and sos.date_shipped <= now() ",false,false);

		return new TreeMap[]{soProjectedAccumulatedData,shippingAccumulatedData,shippingAmountData};
	}

	@Override
	protected Color createNodeColor(int index) {
		if (index==0){
			return Color.ORANGE;
		}else if (index==1){
			return Color.GREEN;
		}else if (index==2){
			return Color.MAGENTA;
		}
		// Indices past 2 get a random colour and an empty name, since only three series are
		// defined.
		return Util.createRandomAlphaColor();
	}

	@Override
	protected String createNodeName(int index) {
		if (index==0){
			return Util.getString("HistoryShippingAmountChartUI.ProjectedTotalShipments");
		}else if (index==1){
			return Util.getString("HistoryShippingAmountChartUI.ActualTotalShipments");
		}else if (index==2){
			return Util.getString("HistoryShippingAmountChartUI.ActualDailyShipments");
		}
		return "";
	}

	@Override
	protected boolean isShowPartInput() {
		return false;
	}

	@Override
	public String getChartName() {
		return Util.getString("HistoryShippingAmountChartUI.ChartName");
	}

	@Override
	public String getYAxisLabel() {
		return CompanySettingServerActionManager.getInstance().getCompanyCurrency();
	}
}
