/*
 * Charts monthly inventory value at standard cost and at average cost in the company currency.
 * getHistoryData asks the server for amounts between two dates that BB2Util derives from today and
 * from the start of the current month. dataLoaded draws each cost map as a series through test and
 * labels the Y axis with the currency.
 */
package bb.app.dashboard.original;

import bb.common.BB2Util;
import bb.common.InventoryAmountByMonth;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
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

public class InventoryByMonthChartUI extends BaseChartUI {

    @Override
    public Object getHistoryData() throws ServerActionException {
        Date fromDate = BB2Util.getDateAfter(new Date(), -1, 1);
        Date toDate = BB2Util.getDateAfter(BB2Util.getCurrentMonthStartDate(), -1, 5);

        return ManageServerActionManager.getInstance().getInventoryAmountByDate(fromDate, toDate);
    }

    @Override
    public void dataLoaded(Object data, TDataBox box) throws ServerActionException {
        if (data == null) {
            return;
        }

        InventoryAmountByMonth infoResult = (InventoryAmountByMonth) data;
        // The currency is fetched from the server on each load and appended in parentheses to both
        // series names.
        String currency = CompanySettingServerActionManager.getInstance().getCompanyCurrency();
        String stdCostName = CompanySettingsUtil.getString("InventoryByMonthChart.StandardCost") + "(" + currency + ")";
        String avgCostName = CompanySettingsUtil.getString("InventoryByMonthChart.AverageCost") + "(" + currency + ")";
        // Only the standard-cost call sets the x labels, lower limit and legend, so those follow
        // the standard-cost map alone.
        test(infoResult.getStdCost(), stdCostName, Color.orange.darker(), true, box);
        test(infoResult.getAvgCost(), avgCostName, Color.green.darker(), false, box);
        setYAxisText(currency);
    }

    /**
     * Adds one series to box, with a legend name in HTML that shows the series colour; a null map
     * adds nothing. Values follow the map's key order and skip nulls, while labels are the keys
     * sorted by the TreeSet. When createOnX is set, the lowest value capped at 0 becomes the lower
     * limit, so standard costs down to -5 with average costs down to -10 still give -5.
     */
    private void test(Map<String, BigDecimal> data, String name, Color color, boolean createOnX, TDataBox box) {
        if (data == null) {
            return;
        }
        double minValue = 0;
        Element element = new Node();
        element.setName("<html><font color=" + ClientUtil.getColorHtmlHexString(color) + "><b>" + name + "</b></font></html>");
        element.putChartColor(color);
        box.addElement(element);
        Iterator<String> it = data.keySet().iterator();
        TreeSet<String> labels = new TreeSet<String>(data.keySet());
        while (it.hasNext()) {
            String key = it.next();
            BigDecimal value = data.get(key);
            if (value != null) {
                double chartValue = value.doubleValue();
                element.addChartValue(chartValue);
                minValue = Math.min(minValue, chartValue);
            }
        }
        if (createOnX) {
            setXScaleText(labels, minValue, data);
        }
    }

    @Override
    public String getChartName() {
        return CompanySettingsUtil.getString("InventoryByMonthChart.MonthlyInventory");
    }
}
