/*
 * Charts the on-hand value of one required part, averaging new_onhand times new_cost per period of
 * ldate in log_inventory from the from date. The axis is labelled with the company currency.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryOnhandValuationChartUI extends HistoryBaseChartUI
{
    /*Constructor*/
    public HistoryOnhandValuationChartUI()
    {
    }
    
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException
    {
        // The product is taken per row before averaging, so rows of 10 at 2 and 20 at 3 give (20 +
        // 60) / 2 = 40 for that period.
        return this.createSingleDataArray( Util.findPartHistoryData( this.getPartPK(), "log_inventory", "ldate", this.getFromDate(), this.getPeriodOption(), 
                "avg(new_onhand*new_cost)", null, null, true, false ) );
    }
    
    public String getChartName()
    {
        return Util.getString("HistoryOnhandValuationChartUI.ChartName");
    }
    
    public String getYAxisLabel()
    {
        return CompanySettingServerActionManager.getInstance().getCompanyCurrency();
    }
    
    @Override
    protected boolean isPartInputRequired()
    {
        return true;
    }
}
