/*
 * Charts the balance history of the accounts-payable account taken from the company's accounting
 * settings. Each fetch writes that account into the account field, replacing any typed text. It
 * then reads the field back through the normal parsing and requests balances by period.
 */
package bb.app.dashboard;

import bb.common.AccountingSettingsVO;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryApBalanceChartUI extends HistoryAccountBalanceChartUI {

    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
        AccountingSettingsVO vo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
        String apAccount = vo.getGaAp();
        setInputAccounts(apAccount);
        return createSingleDataArray(Util.findAccountBalanceHistory(getInputAccounts(), getPeriodOption(), isIncludeSubAccounts()));
    }

    @Override
    public String getChartName() {
        return Util.getString("HistoryApBalanceChartUI.ChartName");
    }
}
