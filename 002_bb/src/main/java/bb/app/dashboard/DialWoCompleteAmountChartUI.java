/*
 * Computes what share of the ordered work-order value has been assembled, counting only orders
 * entered on or after the from date. For each work-order item, the assembled and ordered
 * quantities are multiplied by the part's average cost. The outer query divides the two sums, and
 * the ratio is multiplied by 100 and truncated, so 0.8765 becomes 87.
 */
package bb.app.dashboard;

import bb.common.BB2Util;
import bb.gui.ServerActionException;

import java.util.Date;

import calralia.chart.DialChart;

public class DialWoCompleteAmountChartUI extends DialChartUI {

    @Override
    public int loadDialData(DialChart chart) throws ServerActionException {
        String sql = "select ";
        sql += " woi.asm*pt.avg_cost as total_asm_cost, ";
        sql += " woi.qty*pt.avg_cost as total_ordered_cost, ";
        sql += " wo.entered ";
        sql += " from woi ";
        sql += " left join wo on wo.wo=woi.wo ";
        sql += " left join pt on (pt.pn=woi.pn and pt.pa=woi.pa) ";
        sql += " where " + " entered>='" + Util.getDateSqlString(getFromDate()) + "'";
        sql = "select sum(total_asm_cost)/sum(total_ordered_cost) as v from (" + sql + ") as t";

        double value = 100 * Util.findPercentData(sql);
        return (int) value;
    }

    @Override
    protected Date getPreferredFromDate() {
        return BB2Util.getYearFirstDate(new Date());
    }

    @Override
    public String getChartName() {
        return Util.getString("DialWoCompleteAmountChartUI.WorkOrderFinishedValue");
    }

}
