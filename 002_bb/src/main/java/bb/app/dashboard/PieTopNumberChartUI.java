/*
 * Base class for "top N" pie charts, with a spinner for N. Subclasses fetch a LinkedHashMap from
 * name to amount. dataLoaded turns each entry into a colored slice and shows a blank-named
 * non-zero entry as a gray "Other" slice. It then rotates the chart by setting the start angle
 * from that slice's share.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import calralia.Element;
import calralia.Node;
import calralia.chart.PieChart;

public abstract class PieTopNumberChartUI extends PieChartUI {
    private static final int DEFAULT_COUNT = 5;
    private JSpinner txtTopCount = new JSpinner();

    public PieTopNumberChartUI() {
        Integer min = new Integer(1);
        Integer max = new Integer(100);
        Integer step = new Integer(1);
        // N ranges from 1 to 100 in steps of 1, with a default of 5.
        SpinnerNumberModel model = new SpinnerNumberModel(new Integer(
                DEFAULT_COUNT), min, max, step);
        txtTopCount.setModel(model);

        getButtonPane().getLeftButtonPane().add(txtTopCount);
        // Adding the refresh button again moves it into the left pane after the spinner, because a
        // Swing component can have only one parent.
        getButtonPane().getLeftButtonPane().add(
                getButtonPane().getRefreshButton());
    }

    protected int getTopCount() {
        // PieChartUI's constructor calls getChartName, and may start loading, before this field is
        // initialized. At that point it is null and the default of 5 applies.
        if (txtTopCount == null) {
            return DEFAULT_COUNT;
        } else {
            return (Integer) txtTopCount.getValue();
        }
    }

    @Override
    public void dataLoaded(Object vo, PieChart chart)
            throws ServerActionException {
        @SuppressWarnings("unchecked")
        LinkedHashMap<String, BigDecimal> data = (LinkedHashMap<String, BigDecimal>) vo;
        int i = 0;
        Element otherElement = null;
        double totalValue = 0;
        for (String id : data.keySet()) {
            BigDecimal value = data.get(id);

            Element element = new Node();
            element.putChartValue(value.doubleValue());
            totalValue += value.doubleValue();
            // Hues are spread over the first half of the color wheel: with 4 entries they are 0,
            // 0.125, 0.25 and 0.375.
            element.putChartColor(Color.getHSBColor((float) i
                            / (float) (data.size()) / 2f, 1f, 1f));
            if (!(id == null || id.isEmpty())) {
                element.setName(id);
                chart.getDataBox().addElement(element);
            } else if (value.doubleValue() != 0) {
                element.setName("Other");
                element.putChartColor(Color.lightGray);
                otherElement = element;
                chart.getDataBox().addElement(element);
            }
            chart.setValueTextColor(Color.black);
            i++;
        }

        if (otherElement != null) {
            // For example, Other at 20 of a total of 100 gives 0.2 × 360 = 72 degrees as the start
            // angle.
            double otherPercent = otherElement.getChartValue() / totalValue;
            double otherAngle = otherPercent * 360;
            chart.setStartAngle(otherAngle);
        }

        chart.getLegendPane().setVisible(true);
        chart.setLegendLayout(2);
        chart.setLegendOrientation(5);
        chart.reset();
    }

    @Override
    public String getChartName() {
        return Util.getString("PieTopNumberChartUI.ChartName", getTopCount()
                + "");
    }
}
