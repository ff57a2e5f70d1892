/*
 * Charts the combined balance history of three accounts taken from the company accounting
 * settings: the purchase debit, sales credit and work-in-progress accounts. They are joined into
 * one multi-account string and handed to the inherited account-balance query.
 */
package bb.app.dashboard;

import bb.common.AccountingSettingsVO;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryInventoryBalanceChartUI extends HistoryAccountBalanceChartUI
{
    /*Constructor*/
    public HistoryInventoryBalanceChartUI()
    {
    }
    
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException
    {
        // Each time data is loaded, the three accounts are fetched and written into the input
        // accounts, replacing any set earlier. The query then reads them back through
        // getInputAccounts, with the current period option and sub-account setting.
        AccountingSettingsVO vo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
        String materialAccount = vo.getPoDebitAccount();
        String finishedProductAccount = vo.getSoCreditAccount();
        String wipAccount = vo.getGaWip();
        String input = Util.getMultiAccountString( new String[]{ materialAccount, finishedProductAccount, wipAccount } );
        this.setInputAccounts( input );
        return this.createSingleDataArray( Util.findAccountBalanceHistory( this.getInputAccounts(), this.getPeriodOption(), this.isIncludeSubAccounts() ) );
    }
    
    public String getChartName()
    {
        return Util.getString("HistoryInventoryBalanceChartUI.ChartName");
    }
}
