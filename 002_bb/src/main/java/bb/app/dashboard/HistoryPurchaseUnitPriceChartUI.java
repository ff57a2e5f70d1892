/*
 * Charts the quantity-weighted average purchase unit price of one required part from poi joined
 * with po, per period of the delivery date. Open and closed items are counted, and amounts are
 * converted by the order's exchange value. The axis is labelled with the company currency.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryPurchaseUnitPriceChartUI extends HistoryBaseChartUI
{
    /*Constructor*/
    public HistoryPurchaseUnitPriceChartUI()
    {
    }
    
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException
    {
        String where = " (poi.status='OPEN'";
        where += "or poi.status='CLOSED')";
        String leftJoin = "left join po on po.po=poi.po";
        // The weighting makes large lines count more: with exchange 1, 10 units at 2.0 and 30 at
        // 3.0 give (20 + 90) / 40 = 2.75, not the plain mean of 2.5.
        String valueColumn = "sum((poi.cost/po.exchange)*poi.qty)/sum(poi.qty)";
        
        return this.createSingleDataArray( Util.findPartHistoryData( this.getPartPK(), "poi", "poi.delivery", this.getFromDate(), this.getPeriodOption(),
                valueColumn, leftJoin, where, true, false ) );
    }
    
    public String getChartName()
    {
        return Util.getString("HistoryPurchaseUnitPriceChartUI.ChartName");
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
