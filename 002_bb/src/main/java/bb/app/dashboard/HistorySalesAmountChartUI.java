/*
 * Charts sales amounts for one required part from soi joined with so, dividing each item's
 * ar_total by the order's exchange value and summing per period of the delivery date. Only open
 * and closed items count, Monthly is the preferred period, and the axis shows the company
 * currency.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistorySalesAmountChartUI extends HistoryBaseChartUI
{
    /*Constructor*/
    public HistorySalesAmountChartUI()
    {
    }
    
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException
    {
        // The joined filter reads " (soi.status='OPEN'or soi.status='CLOSED')"; the parentheses
        // keep the OR grouped beside other conditions.
        String where = " (soi.status='OPEN'";
        where += "or soi.status='CLOSED')";
        // Items with no matching so row get a null exchange; their converted total is null and sum
        // ignores it.
        String leftJoin = "left join so on so.so=soi.so";
        String valueColumn = "sum(soi.ar_total/so.exchange)";
        
        return this.createSingleDataArray( Util.findPartHistoryData( this.getPartPK(), "soi", "soi.delivery", this.getFromDate(), this.getPeriodOption(),
                valueColumn, leftJoin, where, false, false ) );
    }
    
    public String getChartName()
    {
        return Util.getString("HistorySalesAmountChartUI.ChartName");
    }
    
    public String getYAxisLabel()
    {
        return CompanySettingServerActionManager.getInstance().getCompanyCurrency();
    }
    
    @Override
    protected String getPreferredPeriodOption()
    {
        return "Monthly";
    }
    
    @Override
    protected boolean isPartInputRequired()
    {
        return true;
    }
}
