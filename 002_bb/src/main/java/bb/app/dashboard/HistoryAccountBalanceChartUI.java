/*
 * Charts the balance history of the accounts typed into the account field, by the selected period
 * and optionally including subaccounts, as one data series.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class HistoryAccountBalanceChartUI extends HistoryAccountBaseChartUI {

    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
       return createSingleDataArray(Util.findAccountBalanceHistory(getInputAccounts(), getPeriodOption(), isIncludeSubAccounts()));
    }
    
    @Override
    public String getChartName(){
        return Util.getString("HistoryAccountAmountChartUI.AccountBalanceHistory");
    }
}
