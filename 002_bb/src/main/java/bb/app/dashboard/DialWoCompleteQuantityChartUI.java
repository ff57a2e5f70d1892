/*
 * Computes what share of the ordered work-order item quantity has been assembled, for orders
 * entered on or after the chosen from date. The inner query lists assembled and ordered quantities
 * for each item, and the outer query divides their sums. The result is multiplied by 100 and
 * truncated to an int, so 0.5 gives 50.
 */
package bb.app.dashboard;

import bb.common.BB2Util;
import bb.gui.ServerActionException;

import java.util.Date;

import calralia.chart.DialChart;

public class DialWoCompleteQuantityChartUI extends DialChartUI {

    @Override
    public int loadDialData(DialChart chart) throws ServerActionException {
        String sql = "select woi.asm, woi.qty, wo.entered ";
        sql += " from woi ";
        sql += " left join wo on wo.wo=woi.wo ";
        sql += " where " + " entered>='" + Util.getDateSqlString(getFromDate()) + "'";
        sql = "select sum(asm)/sum(qty) as v from (" + sql + ") as t";

        double value = 100 * Util.findPercentData(sql);
        return (int) value;
    }

    @Override
    protected Date getPreferredFromDate() {
        return BB2Util.getYearFirstDate(new Date());
    }

    @Override
    public String getChartName() {
        return Util.getString("DialWoCompleteQuantityChartUI.WorkOrderFinishedQuantity");
    }

}
