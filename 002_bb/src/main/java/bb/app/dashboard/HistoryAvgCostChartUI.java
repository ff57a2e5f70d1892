/*
 * Charts a part's average cost over time as one series, with part entry required and the Y axis in
 * the company currency. The history query aggregates avg(new_cost) from log_inventory, using ldate
 * as the date column, and passes the chosen from date and the selected period.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryAvgCostChartUI extends HistoryBaseChartUI {

    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
        return createSingleDataArray(Util.findPartHistoryData(getPartPK(), "log_inventory", "ldate", getFromDate(), getPeriodOption(), "avg(new_cost)", null, null, true, false));
    }

    @Override
    public String getChartName() {
        return Util.getString("HistoryAvgCostChartUI.ChartName");
    }

    @Override
    public String getYAxisLabel() {
        return CompanySettingServerActionManager.getInstance().getCompanyCurrency();
    }

    @Override
    protected boolean isPartInputRequired() {
        return true;
    }
}
