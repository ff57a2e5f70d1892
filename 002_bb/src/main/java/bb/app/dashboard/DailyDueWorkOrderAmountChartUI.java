/*
 * Charts the dollar amount of open or set-up work-order items due before today, over the picked
 * dates and period.
 */
package bb.app.dashboard;

import bb.common.BB2TimeFactory;
import bb.gui.ServerActionException;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

public class DailyDueWorkOrderAmountChartUI
        extends DefaultOrderChartUI{

    public DailyDueWorkOrderAmountChartUI(){
        // The end date defaults to the day before the current BB2 time, and the start date is left
        // empty.
        txtFrom.setSelectedDate(null);
        Calendar c=Calendar.getInstance();
        c.setTime(BB2TimeFactory.getBB2Time());
        c.add(Calendar.DAY_OF_YEAR, -1);
        Date yesterday=c.getTime();
        txtFrom.setSelectedDate(null);
        txtTo.setSelectedDate(yesterday);
    }

    public String getChartName(){
        return Util.getString("DailyDueWorkOrderAmountChartUI.Title");
    }

    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException{
        // The amount is qty minus asm, times cost, summed; only rows whose desired date is before
        // the BB2 time's date count.
        String totalColumn="sum((woi.qty-woi.asm)*woi.cost)";
        String fromTable="woi";
        String dateColumn="woi.desired";
        String where="(woi.status='OPEN' or woi.status='SETUP')";
        where+=" and woi.desired < date('"+Util.getDateSqlString(BB2TimeFactory.getBB2Time())+"')";
        TreeMap<Date,BigDecimal> data=Util.findOrderAmount(totalColumn, fromTable, dateColumn, where ,getFromDate(),getToDate(),getPeriodOption(),false);
        // The single map is wrapped into the array form the chart base expects.
        return createSingleDataArray(data);
    }

    protected String createNodeName(int id){
        return Util.getString("DailyDueWorkOrderAmountChartUI.DueDollar");
    }

    protected Color createNodeColor(int id){
        return Color.orange.darker();
    }

    @Override
    public String getTipString(){
        return Util.getString("DailyDueWorkOrderAmountChartUI.Tip");
    }

}
