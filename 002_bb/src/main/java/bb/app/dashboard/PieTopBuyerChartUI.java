/*
 * Pie of the top buyers since the from date: the spinner's count goes to Util.findTopBuyerData,
 * and the chart name includes that count.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import calralia.chart.PieChart;

public class PieTopBuyerChartUI extends PieTopNumberChartUI {
    @Override
    public Object loadPieData(PieChart chart) throws ServerActionException {
        return Util.findTopBuyerData(getFromDate(), getTopCount());
    }

    @Override
    public String getChartName() {
        return Util.getString("PieTopBuyerChartUI.ChartName", getTopCount()
                + "");
    }
}
