/*
 * Charts counts of qn records by their entered date, starting from the first day of the current
 * year, as a single dark red series. The period choice is fixed and hidden, and bar labels show
 * whole numbers.
 */
package bb.app.dashboard;

import bb.common.BB2Util;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

import calralia.Element;

public class DailyNcrNumberChartUI
        extends DefaultOrderChartUI{

    public DailyNcrNumberChartUI(){
        txtFrom.setSelectedDate(BB2Util.getYearFirstDate(new Date()));
        // The period list is reduced to one hidden Monthly entry, so users cannot change it.
        cbPeriod.removeAllItems();
        cbPeriod.addItem("Monthly");
        cbPeriod.setVisible(false);
        charts[0].setYGap(50);
    }

    public String getChartName(){
        return Util.getString("DailyNcrNumberChartUI.Title");
    }

    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException{
        String totalColumn="count(*)";
        String fromTable="qn";
        String dateColumn="entered";
        // An empty where clause adds no filter beyond what findOrderAmount applies for the dates
        // and period.
        String where="";
        TreeMap<Date,BigDecimal> dueData=Util.findOrderAmount(totalColumn, fromTable, dateColumn, where ,getFromDate(),getToDate(),getPeriodOption(),false);
        return createSingleDataArray(dueData);
    }

    protected String createNodeName(int id){
        return Util.getString("DailyNcrNumberChartUI.NcrNumber");
    }

    protected Color createNodeColor(int id){
        return Color.red.darker();
    }

    @Override
    public String getTipString(){
        return Util.getString("DailyNcrNumberChartUI.Tip");
    }

    @Override
    public boolean isDateOptionVisible(){
        return true;
    }

    @Override
    public String getYAxisLabel(){
        return Util.getString("DailyNcrNumberChartUI.YAxis");
    }

    @Override
    protected String getBarChartFormatedText(Element node,double value,int id){
        // Bar labels ask for zero decimal places, since the values are counts.
        return ClientUtil.getNumberString(value, 0);
    }

}
