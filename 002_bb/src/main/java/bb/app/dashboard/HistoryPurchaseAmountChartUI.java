/*
 * Charts purchase amounts from poi joined with po, dividing each item's cost by its order's
 * exchange value and summing per period of the delivery date. Monthly is the preferred period. The
 * part is optional, so the base constructor refreshes at once, before any part number is entered.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryPurchaseAmountChartUI extends HistoryBaseChartUI
{
    /*Constructor*/
    public HistoryPurchaseAmountChartUI()
    {
    }
    
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException
    {
        // The two pieces join into " (poi.status='OPEN'or poi.status='CLOSED')"; the parentheses
        // keep the OR grouped if other conditions are ANDed with it.
        String where = " (poi.status='OPEN'";
        where += "or poi.status='CLOSED')";
        // With a left join, an item without a matching po row gets a null exchange, so its
        // division is null and SQL sum skips it.
        String leftJoin = "left join po on po.po=poi.po";
        String valueColumn = "sum(poi.cost/po.exchange)";
        
        return this.createSingleDataArray( Util.findPartHistoryData( this.getPartPK(), "poi", "poi.delivery", this.getFromDate(), this.getPeriodOption(),
                valueColumn, leftJoin, where, false, false ) );
    }
    
    public String getChartName()
    {
        return Util.getString("HistoryPurchaseAmountChartUI.ChartName");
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
}
