/*
 * Compares actual and budget amounts by date for the accounts chosen in an AccountPickPane placed
 * in the search bar. getHistoryData sends the picked account texts to the server. dataLoaded turns
 * the result's two date-keyed maps into a red actual series and a green budget series that share
 * one list of date labels.
 */
package bb.app.dashboard.original;

import bb.common.AccountsChartResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AccountPickPane;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import calralia.Element;
import calralia.Node;
import calralia.TDataBox;

public class FiscalYearBudgetChartUI extends BaseChartUI {

    // Assigned in addSearchCondition, which runs from the superclass constructor.
    private AccountPickPane cmbAccounts;

    @Override
    public Object getHistoryData() throws ServerActionException {
        // A null selection becomes an empty array, so the server call always receives an array.
        String[] accs = cmbAccounts.getTexts();
        if (accs == null) {
            accs = new String[0];
        }
        return AccountingServerActionManager.getInstance().findFiscalYearBudgetAndActualAmountByCharts(accs, "0");
    }

    @Override
    public void addSearchCondition(JPanel pane) {
        pane.add(new JLabel(CompanySettingsUtil.getString("AccountsChar.AccountNumber")), "West");
        cmbAccounts = new AccountPickPane(true, true);
        pane.add(cmbAccounts);
    }

    @Override
    public void dataLoaded(Object data, TDataBox box) throws ServerActionException {
        if (data == null) {
            return;
        }
        AccountsChartResult result = (AccountsChartResult) data;
        double minValue = 0;
        Map<Date, BigDecimal> actualMap = result.getActualAccountsChart();
        Map<Date, BigDecimal> bufgetMap = result.getBudgetAccountsChart();
        Object[] actualKey = actualMap.keySet().toArray();
        Object[] bufgetKey = bufgetMap.keySet().toArray();

        // The two series are made for each load, as the reload has emptied the box.
        Element actual = new Node();
        Element budget = new Node();
        actual.setName(CompanySettingsUtil.getString("AccountsChar.Actual"));
        actual.putChartColor(Color.RED);
        budget.setName(CompanySettingsUtil.getString("AccountsChar.Budget"));
        budget.putChartColor(Color.green);
        box.addElement(actual);
        box.addElement(budget);
        actual.clearChartValues();
        budget.clearChartValues();

        // Orders dates ascending: equal dates compare as 0, and otherwise the earlier date sorts
        // first.
        Comparator c = new Comparator() {
            public int compare(Object o1, Object o2) {
                if (o1.equals(o2)) {
                    return 0;
                } else {
                    return ((Date) o1).before((Date) o2) ? -1 : 1;
                }
            }
        };
        Arrays.sort(actualKey, c);
        Arrays.sort(bufgetKey, c);

        // Labels are local date strings, listing the actual dates first and then any budget dates
        // not yet listed. For example, actual January and February with budget February and March
        // give three labels: January, February, March.
        List dates = new ArrayList();
        for (int i = 0; i < actualKey.length; i++) {
            String dateString = ClientUtil.getDateLocalString((Date) actualKey[i]);
            if(dates.indexOf(dateString)<0) {
                dates.add(dateString);
            }
            // Every actual date adds a value, while the budget loop below skips null amounts. Only
            // budget values can lower the limit below 0.
            actual.addChartValue(actualMap.get(actualKey[i]).doubleValue());
        }
        for (int i = 0; i < bufgetKey.length; i++) {
            String dateString = ClientUtil.getDateLocalString((Date) bufgetKey[i]);
            if(dates.indexOf(dateString)<0) {
                dates.add(dateString);
            }
            BigDecimal value = bufgetMap.get(bufgetKey[i]);
            if (value != null) {
                double chartValue = value.doubleValue();
                budget.addChartValue(chartValue);
                minValue = Math.min(minValue, chartValue);
            }
        }
        // The legend shows when the budget map has entries.
        setXScaleText(dates, minValue, bufgetMap);
    }

    @Override
    public String getChartName() {
        return CompanySettingsUtil.getString("AccountsChar.AccountsTitle");
    }
}
