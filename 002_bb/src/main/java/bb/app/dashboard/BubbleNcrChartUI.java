/*
 * Plots nonconformance bubbles for a date range picked in two date fields on the button pane.
 * loadBubbleData asks Util for the bubbles and label maps of that range. dataLoaded plots the
 * bubbles and stores the maps as chart client properties. The two scale-text overrides read those
 * properties to turn axis positions into names.
 */
package bb.app.dashboard;

import bb.common.BB2Util;
import bb.gui.ServerActionException;
import bb.gui.swing.JDatePicker;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.Node;
import calralia.chart.Bubble;
import calralia.chart.BubbleChart;

public class BubbleNcrChartUI
        extends BubbleChartUI{
    private JDatePicker txtDateFrom;
    private JDatePicker txtDateTo;


    public BubbleNcrChartUI(){
        txtDateFrom=new JDatePicker(BB2Util.getMonthFirstDate(new Date()));
        txtDateTo=new JDatePicker(new Date());


        getButtonPane().getLeftButtonPane().add(new JLabel(Util.getString("BubbleNcrChartUI.From")));
        getButtonPane().getLeftButtonPane().add(txtDateFrom);
        getButtonPane().getLeftButtonPane().add(new JLabel(Util.getString("BubbleNcrChartUI.To")));
        getButtonPane().getLeftButtonPane().add(txtDateTo);
        // A Swing component has one parent, so adding the refresh button here moves it out of its
        // current container and places it after the date fields.
        getButtonPane().getLeftButtonPane().add(getButtonPane().getRefreshButton());
    }
    private Date getFromDate(){
        // The base constructor calls reloadData before these pickers are assigned, so the first
        // load uses the first day of the current month through now.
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
        return Util.findNcrBubbleData(getFromDate(), getToDate());
    }

    public void dataLoaded(Object object,BubbleChart chart) throws ServerActionException{
        if(object==null){
            return;
        }
        // The result is an Object array holding bubbles at index 0, x labels at 1 and y labels at
        // 2; both maps are keyed by an integer position written as a string.
        Collection<Bubble> bubbles=(Collection<Bubble>)((Object[])object)[0];
        HashMap<String,String> xLabels=(HashMap<String,String>)((Object[])object)[1];
        HashMap<String,String> yLabels=(HashMap<String,String>)((Object[])object)[2];
        chart.putClientProperty("xLabels", xLabels);
        chart.putClientProperty("yLabels", yLabels);
        int xMax=0,yMax=0,maxValue=0;
        for(Bubble bubble:bubbles){
            Node node=new Node();
            node.putChartColor(Util.createRandomAlphaColor());
            node.putChartStroke("solid.4");
            node.addChartBubble(bubble);
            chart.getDataBox().addElement(node);
            // Maxima start at 0 and take truncated coordinates, so an x of 3.7 counts as 3 and
            // negative positions leave the maximum at 0.
            xMax=xMax<bubble.getX()?(int)bubble.getX():xMax;
            yMax=yMax<bubble.getY()?(int)bubble.getY():yMax;
            maxValue=maxValue<bubble.getValue()?(int)bubble.getValue():maxValue;
        }
        chart.setXScaleMaxValue(xMax);
        chart.setXScaleMinValue(0);
        chart.setYScaleMaxValue(yMax);
        chart.setYScaleMinValue(0);
        SwingUtilities.invokeLater(new Runnable(){

            public void run(){
                chart.reset();
                chart.setXZoom(0.7);
                chart.setYZoom(0.7);
            }
        });
        // Sizes are rescaled to a percentage of the largest value after the bubbles are in the
        // data box; for values 5 and 20, maxValue is 20 and the sizes become 25 and 100.
        for(Bubble bubble:bubbles){
            double value=bubble.getValue();
            value=value/maxValue*100;
            bubble.setValue(value);
        }

    }

    public String getChartName(){
        return Util.getString("BubbleNcrChartUI.NCRAnalysis");
    }

    protected String getToolTipText(Element element,Bubble bubble,int index){
        return bubble.getText();
    }

    @Override
    protected String getFormatedXScaleText(BubbleChart chart, double value){
        HashMap<String,String> xLabels=(HashMap<String,String>)chart.getClientProperty("xLabels");
        if(xLabels!=null){
            // The axis value is truncated to form the key, so 3.0 looks up "3"; a position with no
            // entry gives null, as does a chart with no map stored yet.
            String keyString=(int)value+"";
            return xLabels.get(keyString);
        }
        return null;
    }

    @Override
    protected String getFormatedYScaleText(BubbleChart chart, double value){
        HashMap<String,String> yLabels=(HashMap<String,String>)chart.getClientProperty("yLabels");
        if(yLabels!=null){
            String keyString=(int)value+"";
            return yLabels.get(keyString);
        }
        return null;
    }


}
