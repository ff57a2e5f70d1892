/*
 * Plots bubbles whose x and y are day counts for a date range picked in two date fields on the
 * button pane, with each bubble's size scaled from its value. dataLoaded colors each bubble by the
 * sign of its y, rounds the axis ranges out to tens and picks tick gaps. It then rescales the
 * bubble sizes and resets the chart later on the event thread.
 */
package bb.app.dashboard;

import bb.common.BB2Util;
import bb.gui.ServerActionException;
import bb.gui.swing.JDatePicker;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.Node;
import calralia.chart.Bubble;
import calralia.chart.BubbleChart;

public class BubbleWoiDaysChartUI
        extends BubbleChartUI{
    private JDatePicker txtDateFrom;
    private JDatePicker txtDateTo;

    public BubbleWoiDaysChartUI(){
        txtDateFrom=new JDatePicker(BB2Util.getMonthFirstDate(new Date()));
        txtDateTo=new JDatePicker(new Date());
        getButtonPane().getLeftButtonPane().add(new JLabel(Util.getString("BubbleNcrChartUI.From")));
        getButtonPane().getLeftButtonPane().add(txtDateFrom);
        getButtonPane().getLeftButtonPane().add(new JLabel(Util.getString("BubbleNcrChartUI.To")));
        getButtonPane().getLeftButtonPane().add(txtDateTo);
        getButtonPane().getLeftButtonPane().add(getButtonPane().getRefreshButton());
    }
    private Date getFromDate(){
        // The base constructor loads data before these pickers exist, so the first load falls back
        // to the current month up to now.
        if(txtDateFrom==null){
            return BB2Util.getMonthFirstDate(new Date());
        }
        return txtDateFrom.getSelectedDate();
    }
    private Date getToDate(){
        if(txtDateTo==null){
            return new Date();
        }
        return txtDateTo.getSelectedDate();
    }

    public Object loadBubbleData(BubbleChart chart) throws ServerActionException{
        return Util.findWoiDaysBubbleData(getFromDate(), getToDate());
    }

    public void dataLoaded(Object object,BubbleChart chart) throws ServerActionException{
        ArrayList<Bubble> bubbles=(ArrayList<Bubble>)object;
        if(bubbles==null){
            return;
        }
        int xMax=0,yMax=0,yMin=0;
        double maxValue=0;
        for(Bubble bubble:bubbles){
            Node node=new Node();

            // Bubbles with a positive y are green; those at zero or below are red.
            if(bubble.getY()>0){
                node.putChartColor(Color.green);
            }else{
                node.putChartColor(Color.red);
            }
            node.putChartStroke("solid.2");
            node.addChartBubble(bubble);
            chart.getDataBox().addElement(node);
            // The maxima and the y minimum all start at 0, so both ranges always include zero.
            xMax=xMax<bubble.getX()?(int)bubble.getX():xMax;
            yMax=yMax<bubble.getY()?(int)bubble.getY():yMax;
            yMin=yMin>bubble.getY()?(int)bubble.getY():yMin;
            maxValue=maxValue<bubble.getValue()?bubble.getValue():maxValue;
        }
        // Each maximum is raised to the next multiple of ten above it: 37 gives 40, and 40 gives
        // 50.
        chart.setXScaleMaxValue(xMax+(10-xMax%10));
        chart.setXScaleMinValue(0);
        chart.setYScaleMaxValue(yMax+(10-yMax%10));
        if(yMin>0){
            chart.setYScaleMinValue(yMin-yMin%10);
        }
        if(yMin<0){
            // A negative minimum goes down to a multiple of ten; -23 % 10 is -3 in Java, so -23 -
            // 7 gives -30.
            chart.setYScaleMinValue(yMin-(10+yMin%10));
        }
        chart.setXAxisStartPosition(0);
        chart.setYAxisStartPosition(0);
        // The gap is a tenth of the range, rounded to a multiple of ten, with a remainder of 5
        // rounding down: a range of 290 gives 29 and then 30, and a range of 250 gives 25 and then
        // 20.
        int gap=(int)(chart.getXScaleMaxValue()-chart.getXScaleMinValue())/10;
        if(gap%10>5){
            gap=gap+(10-gap%10);
        }else{
            gap=gap-gap%10;
        }
        chart.setXScaleValueGap(gap);
        gap=(int)(chart.getYScaleMaxValue()-chart.getYScaleMinValue())/10;
        if(gap%10>5){
            gap=gap+(10-gap%10);
        }else{
            gap=gap-gap%10;
        }
        chart.setYScaleValueGap(gap);
        chart.setXAxisText(Util.getString("BubbleWoiDaysChartUI.TimeUsedInDays"));
        chart.setYAxisText(Util.getString("BubbleWoiDaysChartUI.DeliveryOntimeDays"));
        for(Bubble bubble:bubbles){
            // Size is the value's share of the largest value, times a tenth of the larger axis
            // maximum, with 2 as the minimum; with max 100 and xMax 40, a value of 100 gives 4,
            // and a value of 25 gives 1, which is raised to 2.
            double size=bubble.getValue()/maxValue*Math.max(xMax, yMax)/10;
            if(size<2){
                size=2;
            }
            bubble.setValue(size);
        }
        // Reset and zoom run later on the event thread, once the sizes above are set.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                chart.reset();
                chart.setXZoom(0.8);
                chart.setYZoom(0.8);
            }
        });
    }

    protected String getToolTipText(Element element,Bubble bubble,int index){
        // The text is HTML, so the <br> tags split the tooltip into three lines.
        String str="<html>";
        str+=Util.getString("BubbleWoiDaysChartUI.WorkOrderNumber")+bubble.getText();
        str+="<br>"+Util.getString("BubbleWoiDaysChartUI.Ontime")+bubble.getY()+Util.getString("BubbleWoiDaysChartUI.Days");
        str+="<br>"+Util.getString("BubbleWoiDaysChartUI.TimeUsed")+bubble.getX()+Util.getString("BubbleWoiDaysChartUI.Days");
        return str;
    }

    public String getChartName(){
        return Util.getString("BubbleWoiDaysChartUI.ChartName");
    }

    @Override
    protected String getFormatedXScaleText(BubbleChart chart, double value){
        // Scale text drops the fraction, so 40.0 shows as 40.
        return ((int)value) + "";
    }

    @Override
    protected String getFormatedYScaleText(BubbleChart chart, double value){
        return ((int)value) + "";
    }
}
