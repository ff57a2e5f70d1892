/*
 * Charts sales amounts per month for the last 12 months, with one series per currency.
 * getHistoryData requests the monthly sales summary from the server, passing 12 as the count.
 * dataLoaded casts the result to InfoByMonthChartResult and fills the data box from its
 * per-currency maps of month to InfoByMonthResult, using each currency's total in its legend name.
 */
package bb.app.dashboard.original;

import bb.app.dashboard.Util;
import bb.common.InfoByMonthChartResult;
import bb.common.InfoByMonthResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.ManageServerActionManager;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import calralia.Element;
import calralia.Node;
import calralia.TDataBox;

public class MonthlySalesUI extends BaseChartUI {

    public Object getHistoryData() throws ServerActionException {
        return ManageServerActionManager.getInstance().getSalesInfoByMonth(12, false);
    }

    /**
     * Returns early on null data, and a null month map adds nothing. Each currency gets an HTML
     * legend name in a random color followed by its total, then one value per month dated before
     * now, in ascending date order.
     */
    public void dataLoaded(Object data, TDataBox box) throws ServerActionException {
        if (data == null) {
            return;
        }

        InfoByMonthChartResult infoResult = (InfoByMonthChartResult) data;
        Map<String, HashMap<Date, InfoByMonthResult>> vo = infoResult.getInfoByMonthMap();
        if (vo != null) {
            int currencyIndex = 0;
            // Kept across all currencies and starting at 0, so it ends at the lowest charted
            // amount overall and is never above 0.
            double minValue = 0;
            for (Iterator itCurrency = vo.keySet().iterator(); itCurrency.hasNext();) {
				Object key = itCurrency.next();
				HashMap<Date, InfoByMonthResult> value = vo.get(key);
                String currencyName = key.toString();

				Element currencyElement = new Node();
                Color color = Util.createRandomAlphaColor();
                currencyElement.setName("<html><font color=" + ClientUtil.getColorHtmlHexString(color) + "><b>" + currencyName + ClientUtil.getNumberString((Number) infoResult.getInfoTotalMap().get(key), 2) + "</b></font></html>");
                currencyElement.putChartColor(color);
                box.addElement(currencyElement);

                // Keep everything ordered
                TreeSet<String> labels = new TreeSet<String>();
                // Sorting the dates first puts the values into the element in time order, while
                // the labels are ordered by their text.
                TreeSet<Date> orderedKeySet = new TreeSet<Date>(value.keySet());
                for (Date date : orderedKeySet) {
                    String label = Util.getYearMonthString(date);
                    labels.add(label);
                }

                for (Iterator<Date> itDateKey = orderedKeySet.iterator(); itDateKey.hasNext();) {
                    Date date = itDateKey.next();
                    // Only past months are charted
                    if (date.getTime() < (new Date()).getTime()) {
                        // A month with no result object gets no value, unlike a month whose result
                        // has a null total, which is charted as 0.
                        InfoByMonthResult result = value.get(date);
                        if (result != null) {
                            if (result.getTotalMoney() == null) {
                                currencyElement.addChartValue(0);
                                // Skips the minValue update. A zero could not lower minValue
                                // anyway, since minValue starts at 0.
                                continue;
                            }
                            double chartValue = result.getTotalMoney().doubleValue();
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
        // The title joins two localized texts: the last-12-months label and the monthly sales
        // label.
        return CompanySettingsUtil.getString("SalesChart.Last12Month") + " " + CompanySettingsUtil.getString("SalesChart.MonthlySales"); //$NON-NLS-1$
    }

}
