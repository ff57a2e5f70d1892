/*
 * Charts sold quantity for one required part, summing qty per period of the delivery date over
 * open and closed soi items, starting at the from date. Monthly is the preferred period, and the
 * axis uses the localized volume label.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistorySalesVolumeChartUI extends HistoryBaseChartUI
{
    /*Constructor*/
    public HistorySalesVolumeChartUI()
    {
    }
    
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException
    {
        String where = " (soi.status='OPEN'";
        where += "or soi.status='CLOSED')";
        
        // With no join, the unqualified delivery and qty columns refer only to soi.
        return this.createSingleDataArray( Util.findPartHistoryData( this.getPartPK(), "soi", "delivery", this.getFromDate(), this.getPeriodOption(),
                "sum(qty)", null, where, false, false ) );
    }
    
    public String getChartName()
    {
        return Util.getString("HistorySalesVolumeChartUI.ChartName");
    }
    
    public String getYAxisLabel()
    {
        return Util.getString("HistorySalesVolumeChartUI.DefaultYAxisLabel");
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
