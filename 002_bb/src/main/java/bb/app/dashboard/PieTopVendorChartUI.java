/*
 * Pie of the top vendors since the from date: the spinner's count goes to Util.findTopVendorData,
 * and the chart name includes that count.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import calralia.chart.PieChart;

public class PieTopVendorChartUI extends PieTopNumberChartUI {
    @Override
    public Object loadPieData(PieChart chart) throws ServerActionException {
        return Util.findTopVendorData(getFromDate(), getTopCount());
    }

    @Override
    public String getChartName() {
        return Util.getString("PieTopVendorChartUI.ChartName", getTopCount()+
                "");
    }
}
