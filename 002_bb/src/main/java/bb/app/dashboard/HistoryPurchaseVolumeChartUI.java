/*
 * Charts purchased quantity, summing qty per period of the delivery date over open and closed poi
 * items, starting at the from date. Monthly is the preferred period. The part is optional, so data
 * loads on construction.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryPurchaseVolumeChartUI extends HistoryBaseChartUI
{
    /*Constructor*/
    public HistoryPurchaseVolumeChartUI()
    {
    }
    
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException
    {
        String where = " (poi.status='OPEN'";
        where += "or poi.status='CLOSED')";
        
        // No join is used here, so the unqualified delivery and qty columns resolve only against
        // poi.
        return this.createSingleDataArray( Util.findPartHistoryData( this.getPartPK(), "poi", "delivery", this.getFromDate(), this.getPeriodOption(),
                "sum(qty)", null, where, false, false ) );
    }
    
    public String getChartName()
    {
        return Util.getString("HistoryPurchaseVolumeChartUI.ChartName");
    }
    
    public String getYAxisLabel()
    {
        return Util.getString("HistoryPurchaseVolumeChartUI.DefaultYAxisLabel");
    }
    
    @Override
    protected String getPreferredPeriodOption()
    {
        return "Monthly";
    }
}
