/*
 * Shows AP and AR totals per currency as two series, due and open, in the shared line and bar
 * charts. getHistoryData closes the general ledger and then fetches the dashboard result.
 * dataLoaded folds that result's four item lists into the currencies table through getOpenDuePair,
 * keyed by currency plus the AP or AR postfix, and then writes one due value and one open value
 * per key. The overridden setXScaleText adds bar-type and shadow settings to the base label
 * thinning. The table is cleared at the start of each load, so it reflects only the latest result.
 */
package bb.app.dashboard.original;

import bb.app.dashboard.Util;
import bb.common.AccountInfoCenterItemResult;
import bb.common.AccountInfoCenterResult;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.dashboard.DashboardUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.ManageServerActionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import calralia.Node;
import calralia.TDataBox;
import calralia.chart.AbstractScaleChart;
import calralia.chart.BarChart;

public class ApArChartUI extends BaseChartUI {

    /**
     * These strings come from company settings when the instance fields initialise, which happens
     * after the superclass constructor has already run init and started the first load.
     */
    private String POSTFIX_AP = CompanySettingsUtil.getString("POSTFIX_AP");
    private String POSTFIX_AR = CompanySettingsUtil.getString("POSTFIX_AR");
    private String OPEN = CompanySettingsUtil.getString("OPEN");
    private String DUE = CompanySettingsUtil.getString("DUE");

    /**
     * Maps each key, such as "USD" plus a space and the AP postfix, to that key's open and due
     * totals. getOpenDuePair fills it and dataLoaded reads it to build the series.
     */
    private Hashtable<String, OpenDuePair> currencies = new Hashtable();

    /**
     * Passes bar type 3 to the base, replacing its default of 2.
     */
    public ApArChartUI() {
        super(3);
    }

    /**
     * Closes the general ledger before reading the dashboard result. The returned object is what
     * dataLoaded later casts to AccountInfoCenterResult.
     */
    @Override
    public Object getHistoryData() throws ServerActionException {
        AccountingServerActionManager.getInstance().closeGeneralLedger();
        return ManageServerActionManager.getInstance().getAccountInfoDashBoardResult();
    }

    @Override
    public void dataLoaded(Object data, TDataBox box) throws ServerActionException {
        if (data == null) {
            return;
        }

        AccountInfoCenterResult infoResult = (AccountInfoCenterResult) data;
        // Cleared on each load so that currencies missing from the new result leave no bars
        // behind.
        currencies.clear();
        // Starts at 0, so the lower chart limit stays 0 unless a total is negative; totals of 50
        // and -20 give a limit of -20.
        double minValue = 0;
        Iterator<AccountInfoCenterItemResult> apOpenItems = infoResult.getApOpenItems().iterator();
        Iterator<AccountInfoCenterItemResult> apDueItems = infoResult.getApDueItems().iterator();
        Iterator<AccountInfoCenterItemResult> arOpenItems = infoResult.getArOpenItems().iterator();
        Iterator<AccountInfoCenterItemResult> arDueItems = infoResult.getArDueItems().iterator();
        // Each of the four loops fills one side of a pair. AP lists go to AP-keyed pairs and AR
        // lists to AR-keyed pairs, so a currency with both AP and AR items yields two separate
        // keys and two x positions.
        while (apOpenItems.hasNext()) {
            AccountInfoCenterItemResult result = apOpenItems.next();
            OpenDuePair pair = getOpenDuePair(result.getCurrency(), true);
            pair.setOpenQuantity(result.getTotal().doubleValue());
        }
        while (apDueItems.hasNext()) {
            AccountInfoCenterItemResult result = apDueItems.next();
            OpenDuePair pair = getOpenDuePair(result.getCurrency(), true);
            pair.setDueQuantity(result.getTotal().doubleValue());
        }
        while (arOpenItems.hasNext()) {
            AccountInfoCenterItemResult result = arOpenItems.next();
            OpenDuePair pair = getOpenDuePair(result.getCurrency(), false);
            pair.setOpenQuantity(result.getTotal().doubleValue());
        }
        while (arDueItems.hasNext()) {
            AccountInfoCenterItemResult result = arDueItems.next();
            OpenDuePair pair = getOpenDuePair(result.getCurrency(), false);
            pair.setDueQuantity(result.getTotal().doubleValue());
        }
        // Two new series nodes are made on every load because reloadData empties the box; their
        // colours are chosen at random each time.
        Node openNode = new Node();
        Node dueNode = new Node();
        openNode.setName(OPEN);
        openNode.putChartColor(Util.createRandomAlphaColor());
        openNode.putChartValueTextPosition(2);
        dueNode.setName(DUE);
        dueNode.putChartColor(Util.createRandomAlphaColor());
        dueNode.putChartValueTextPosition(1);
        // Due is added before open, which fixes the order of the two series in the box.
        box.addElement(dueNode);
        box.addElement(openNode);
        // Values are walked in case-insensitive order of the keys, while labels holds the same
        // keys in the TreeSet's natural order.
        Set keys = currencies.keySet();
        Object[] it = keys.toArray();
        TreeSet<String> labels = new TreeSet(keys);
        Arrays.sort(it,new Comparator() {

            public int compare(Object o1, Object o2) {
                return ((String)o1).compareToIgnoreCase((String)o2);
            }

        });
        // For each key, the due and open totals are appended at the same index, which keeps both
        // series aligned with the x positions. The minimum over both series feeds the lower limit.
        for(int i=0;i<it.length;i++) {
            String currency = (String)it[i];
            OpenDuePair pair = currencies.get(currency);
            dueNode.addChartValue(pair.getDueQuantity());
            openNode.addChartValue(pair.getOpenQuantity());
            minValue = Math.min(minValue, pair.getDueQuantity());
            minValue = Math.min(minValue, pair.getOpenQuantity());
        }

        // Passing the table means the legend becomes visible only when at least one key was
        // loaded.
        setXScaleText(labels, minValue, currencies);
    }

    /**
     * Repeats the base label thinning and limit setup, then sets bar type 3 on every BarChart and
     * scales its shadow to the number of labels.
     */
    @Override
    public void setXScaleText(Collection labels, double minValue, Map value) {
        ArrayList<String> xLabels = new ArrayList<String>(labels);
        int xTextSpanCount = 1;
        int labelCount = labels.size();
        // Above 50 labels, only every span-th label is kept. For example, 120 labels give a span
        // of 2, so labels at odd indexes become null, while 99 labels still give a span of 1 and
        // keep all.
        if (labelCount > 50) {
            xTextSpanCount = labelCount / 50;
        }
        for (int i = 0; i < labels.size(); i++) {
            if (i % xTextSpanCount != 0) {
                xLabels.set(i, null);
            }
        }
        int i = 0;
        for(AbstractScaleChart chart : this.charts) {
            chart.setXScaleTextList(xLabels);
            chart.setXScaleTextVisible(true);
            chart.setLowerLimit(minValue);
            // Only the last chart in the array, the bar chart, gets the legend and layout 6.
            if (i == charts.length - 1) {
                chart.getLegendPane().setVisible(value != null && value.size() > 0);
                chart.setLegendLayout(6);
            }
            i++;
        }
        for(AbstractScaleChart chart : this.charts) {
            chart.setXScaleTextVisible(true);
            if (chart instanceof BarChart){
                ((BarChart)chart).setBarType(3);
                // The offset is 50 / (int) sqrt(n) / 2 in integer arithmetic: 4 labels give 50/2/2
                // = 12, one label gives 25, and no labels leave 50.
                int offset = 50;
                if(labels.size() > 0){
                    offset = offset/(int)Math.sqrt(labels.size()) /2;
                }
                ((BarChart)chart).setShadowOffset(offset);
            }
        }
    }

    /**
     * Builds the key from the currency, a space and the AP or AR postfix. An empty pair is created
     * the first time a key is seen, so later setters update the same object.
     */
    private OpenDuePair getOpenDuePair(String currency, boolean isAp) {
        String key = currency + (isAp ? " " + POSTFIX_AP : " " + POSTFIX_AR);
        if (!currencies.containsKey(key)) {
            currencies.put(key, new OpenDuePair());
        }
        return currencies.get(key);
    }

    /**
     * Combines the current year and month names with the setting text. init calls this from the
     * superclass constructor before this class's fields are initialised, and that works because it
     * reads none of them.
     */
    @Override
    public String getChartName() {
        Date now = new Date();
        return DashboardUtil.getYearName(now) + " " + DashboardUtil.getMonthName(now) + " " + CompanySettingsUtil.getString("ApArChart.APAR");
    }
}
