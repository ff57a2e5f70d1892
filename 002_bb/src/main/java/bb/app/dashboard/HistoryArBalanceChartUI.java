/*
 * Charts the balance history of the accounts-receivable account taken from the company's
 * accounting settings. Each fetch writes that account into the account field, replacing any typed
 * text. It then reads the field back through the normal parsing and requests balances by period.
 */
package bb.app.dashboard;

import bb.common.AccountingSettingsVO;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryArBalanceChartUI extends HistoryAccountBalanceChartUI {
    
    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
        AccountingSettingsVO vo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
        String arAccount = vo.getGaAr();
        setInputAccounts(arAccount);
        return createSingleDataArray(Util.findAccountBalanceHistory(getInputAccounts(), getPeriodOption(), isIncludeSubAccounts()));
    }
    
    @Override
    public String getChartName(){
        return Util.getString("HistoryArBalanceChartUI.ChartName");
    }
}
