/*
 * Charts company-wide invoiced totals from the ar table, dividing each row's ar_total by its
 * exchange value and summing per period of the invoiced date, starting at the from date. No part
 * is involved, so the part input is hidden; since a part is not required, the base constructor
 * loads data at once.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryInvoicedAmountChartUI extends HistoryBaseChartUI
{
    /*Constructor*/
    public HistoryInvoicedAmountChartUI()
    {
    }
    
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException
    {
        // The part key is null, and the filter drops rows whose invoiced date is null or not after
        // 1900-01-01.
        return this.createSingleDataArray( Util.findPartHistoryData( null, "ar", "invoiced", this.getFromDate(), this.getPeriodOption(), 
                "sum(ar_total/exchange)", null, "invoiced is not null and invoiced > '1900-01-01'", true, false ) );
    }
    
    @Override
    protected boolean isShowPartInput()
    {
        return false;
    }
    
    public String getChartName()
    {
        return Util.getString("HistoryInvoicedAmountChartUI.ChartName");
    }
    
    public String getYAxisLabel()
    {
        return CompanySettingServerActionManager.getInstance().getCompanyCurrency();
    }
}
