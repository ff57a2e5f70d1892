/*
 * Charts work order output value per month for the fiscal year as a single series. getHistoryData
 * fetches the fiscal-year output values from the server. dataLoaded casts them to
 * OutputValueByMonthResult and adds one element whose values are the monthly amounts and whose
 * name shows the overall total.
 */
package bb.app.dashboard.original;

import bb.app.dashboard.Util;
import bb.common.OutputValueByMonthResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.dashboard.DashboardUtil;
import bb.gui.server.ManageServerActionManager;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import calralia.Element;
import calralia.Node;
import calralia.TDataBox;

public class WorkOrderOutputValueChartUI extends BaseChartUI {

    public Object getHistoryData() throws ServerActionException {

        return ManageServerActionManager.getInstance().getFiscalYearOutputValue();
    }

    /**
     * Returns early on null data, and a null month map adds nothing to the box. Otherwise exactly
     * one element is added, whatever the number of months.
     */
    public void dataLoaded(Object data, TDataBox box) throws ServerActionException {

        if (data == null) {
            return;
        }
        
        OutputValueByMonthResult infoResult = (OutputValueByMonthResult) data;

        Map<Date, BigDecimal> vo = infoResult.getMonthOutputValues();
        if (vo != null) {
            // Starts at 0 and only moves down, so it passes the lowest monthly value to
            // setXScaleText, or 0 when all values are positive.
            double minValue = 0;

            Element node = new Node();
            Color color = Util.createRandomAlphaColor();
            node.putChartColor(color);
            // Add the grid level total
            node.setName("<html><font color=" + ClientUtil.getColorHtmlHexString(color) + "><b>" + CompanySettingsUtil.getString("ProductionValueChart.Total") + ClientUtil.getNumberString(infoResult.getTotalOutputValue(),2) + "</b></font></html>");
            box.addElement(node);

            // Keep everything ordered
            TreeSet<Date> orderedKeySet = new TreeSet<Date>(vo.keySet());
            // The labels cover every month in the map, future ones included, and are sorted as
            // strings. Values are added only for months dated before now.
            TreeSet<String> labels = new TreeSet<String>();
            for (Date date : orderedKeySet) {
                String label = Util.getYearMonthString(date);
                labels.add(label);
            }

            for (Iterator<Date> itDateKey = orderedKeySet.iterator(); itDateKey.hasNext();) {
                Date date = itDateKey.next();
                // Only past months are charted
                if (date.getTime() < (new Date()).getTime()) {
                    // A month whose value is null adds nothing, rather than a zero.
                    BigDecimal productionValue = vo.get(date);
                    if (productionValue != null) {
                        double chartValue = productionValue.doubleValue();
                        node.addChartValue(chartValue);
                        minValue = Math.min(minValue, chartValue);
                    }
                }
            }
            // Now set the scale and label values
            setXScaleText(labels, minValue, vo);

        }
    }

    public String getChartName() {
        // The title is the year name for today's date followed by the localized monthly production
        // value text.
        return DashboardUtil.getYearName(new Date()) + " " + CompanySettingsUtil.getString("ProductionValueChart.MonthlyProductionValue"); //$NON-NLS-1$
    }
}
