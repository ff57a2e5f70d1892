/*
 * Charts one part's on-hand quantity: new_onhand from log_inventory is averaged per period of the
 * ldate column, starting at the from date. A part is required, so the chart does not load on
 * construction and waits for a valid part number.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryOnhandChartUI extends HistoryBaseChartUI
{
    /*Constructor*/
    public HistoryOnhandChartUI()
    {
    }
    
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException
    {
        // getPartPK writes the trimmed, upper-cased part number back into the field before the key
        // is built.
        return this.createSingleDataArray( Util.findPartHistoryData( this.getPartPK(), "log_inventory", "ldate", this.getFromDate(), this.getPeriodOption(), 
                "avg(new_onhand)", null, null, true, false ) );
    }
    
    public String getChartName()
    {
        return Util.getString("HistoryOnhandChartUI.ChartName");
    }
    
    public String getYAxisLabel()
    {
        return Util.getString("HistoryOnhandChartUI.DefaultYAxisLabel");
    }
    
    @Override
    protected boolean isPartInputRequired()
    {
        return true;
    }
}
