/*
 * Pie of the top customers since the from date: the spinner's count goes to
 * Util.findTopCustomerData, and the chart name includes that count.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import calralia.chart.PieChart;

public class PieTopCustomerChartUI extends PieTopNumberChartUI {
    @Override
    public Object loadPieData(PieChart chart) throws ServerActionException {
        return Util.findTopCustomerData(getFromDate(), getTopCount());
    }

    @Override
    public String getChartName() {
        return Util.getString("PieTopCustomerChartUI.ChartName", getTopCount()
                + "");
    }
}
