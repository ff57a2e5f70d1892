/*
 * Charts purchase order amounts per month for the fiscal year, with one series per currency.
 * getHistoryData asks the server manager for the fiscal-year purchase summary. dataLoaded expects
 * that same object back, casts it to InfoByFiscalChartResult, and fills the data box from its
 * per-currency month map and its per-currency totals.
 */
package bb.app.dashboard.original;

import bb.app.dashboard.Util;
import bb.common.InfoByFiscalChartResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.dashboard.DashboardUtil;
import bb.gui.server.ManageServerActionManager;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import calralia.Element;
import calralia.Node;
import calralia.TDataBox;

public class MonthlyPurchaseUI extends BaseChartUI {

    public Object getHistoryData() throws ServerActionException {

        return ManageServerActionManager.getInstance().getPOFiscalYearInfoCenter();
    }

    /**
     * Adds one element per currency key, holding the amounts of months dated before the current
     * time in ascending date order. A null data object or a null month map leaves the box
     * untouched.
     */
    public void dataLoaded(Object data, TDataBox box) throws ServerActionException {

        if (data == null) {
            return;
        }

        InfoByFiscalChartResult infoResult = (InfoByFiscalChartResult) data;

        Map<String, HashMap<Date, BigDecimal>> vo = infoResult.getInfoByMonthMap();
        if (vo != null) {
            int currencyIndex = 0;
            // Shared by all currencies and never reset, so it ends as the smallest charted amount
            // seen overall, capped at 0: amounts 5 and -3 give -3, and amounts 5 and 7 give 0.
            double minValue = 0;
            for (Iterator itCurrency = vo.keySet().iterator(); itCurrency.hasNext();) {
                Object key = itCurrency.next();
                HashMap<Date, BigDecimal> value = vo.get(key);
                String currencyName = key.toString();

                Element currencyElement = new Node();
                Color color = Util.createRandomAlphaColor();
                // The name is HTML so it shows in the element's random color. The currency name is
                // followed directly by its total, looked up by the same key in getInfoTotalMap,
                // cast to Number and formatted with 2 as the digit count.
                currencyElement.setName("<html><font color=" + ClientUtil.getColorHtmlHexString(color) + "><b>" + currencyName + ClientUtil.getNumberString((Number) infoResult.getInfoTotalMap()
                        .get(key), 2) + "</b></font></html>");
                currencyElement.putChartColor(color);
                box.addElement(currencyElement);

                // Keep everything ordered
                TreeSet<Date> orderedKeySet = new TreeSet<Date>(value.keySet());
                // A TreeSet of strings, so labels are sorted by text and equal label strings
                // collapse into one. Future months still get labels, although they get no values
                // below.
                TreeSet<String> labels = new TreeSet<String>();
                for (Date date : orderedKeySet) {
                    String label = Util.getYearMonthString(date);
                    labels.add(label);
                }

                for (Iterator<Date> itDateKey = orderedKeySet.iterator(); itDateKey.hasNext();) {
                    Date date = itDateKey.next();
                    // Only past months are charted
                    if (date.getTime() < (new Date()).getTime()) {
                        // A month whose amount is null adds no value at all, rather than a zero.
                        BigDecimal result = value.get(date);
                        if (result != null) {
                            double chartValue = result.doubleValue();
                            currencyElement.addChartValue(chartValue);
                            minValue = Math.min(minValue, chartValue);
                        }
                    }
                }
                // Now set the scale and label values
                setXScaleText(labels, minValue, value);
                currencyIndex++;
            }

        }
    }

    public String getChartName() {
        // The title is the year name for today's date followed by the localized monthly purchase
        // text.
        return DashboardUtil.getYearName(new Date()) + " " + CompanySettingsUtil.getString("PurchaseChart.MonthlyPurchase"); //$NON-NLS-1$
    }
}
