/*
 * Charts the quantity-weighted average sales price of one required part per period of the delivery
 * date, using open and closed soi items joined to so for the exchange value. The axis is labelled
 * with the company currency.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistorySalesUnitPriceChartUI extends HistoryBaseChartUI
{
    /*Constructor*/
    public HistorySalesUnitPriceChartUI()
    {
    }
    
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException
    {
        String where = " (soi.status='OPEN'";
        where += "or soi.status='CLOSED')";
        String leftJoin = "left join so on so.so=soi.so";
        // For example, with exchange 2, 4 units at 10 and 6 units at 20 give (5×4 + 10×6) / 10 = 8
        // in company currency.
        String valueColumn = "sum((soi.sales_price/so.exchange)*soi.qty)/sum(soi.qty)";
        
        return this.createSingleDataArray( Util.findPartHistoryData( this.getPartPK(), "soi", "soi.delivery", this.getFromDate(), this.getPeriodOption(),
                valueColumn, leftJoin, where, true, false ) );
    }
    
    public String getChartName()
    {
        return Util.getString("HistorySalesUnitPriceChartUI.ChartName");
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
