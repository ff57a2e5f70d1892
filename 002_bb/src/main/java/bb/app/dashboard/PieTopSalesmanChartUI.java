/*
 * Pie of the top salesmen since the from date: the spinner's count goes to
 * Util.findTopSalesmanData, and the chart name includes that count.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import calralia.chart.PieChart;

public class PieTopSalesmanChartUI extends PieTopNumberChartUI {
    @Override
    public Object loadPieData(PieChart chart) throws ServerActionException {
        return Util.findTopSalesmanData(getFromDate(), getTopCount());
    }

    @Override
    public String getChartName() {
        return Util.getString("PieTopSalesmanChartUI.ChartName", getTopCount()
                + "");
    }
}
