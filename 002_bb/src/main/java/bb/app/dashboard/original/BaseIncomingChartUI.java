/*
 * Plots one monthly series from an IncomeByMonthChartResult and leaves the legend text to
 * subclasses through getLegendName.
 */
package bb.app.dashboard.original;

import bb.app.dashboard.Util;
import bb.common.IncomeByMonthChartResult;
import bb.gui.ServerActionException;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import calralia.Element;
import calralia.Node;
import calralia.TDataBox;

public abstract class BaseIncomingChartUI extends BaseChartUI {

    @Override
    public void dataLoaded(Object data, TDataBox box) throws ServerActionException {
        if (data == null) {
            return;
        }
        double minValue = 0;
        IncomeByMonthChartResult result = (IncomeByMonthChartResult) data;
        Map<Date, BigDecimal> items = result.getInfoByMonthMap();
        // A null month map adds no series, so the chart stays empty.
        if (items != null) {
            Element node = new Node();
            node.setName(getLegendName());
            node.putChartColor(Color.green.darker());

            box.addElement(node);
            Set<Date> keys = items.keySet();
            // Labels are year-month strings sorted by the TreeSet, so two dates in the same month
            // produce a single label.
            TreeSet<String> labels = new TreeSet<String>();
            for(Date date : keys) {
                String label = Util.getYearMonthString(date);
                labels.add(label);
            }
            // Values follow the map's own key order and skip null amounts. The lowest value,
            // capped at 0, becomes the charts' lower limit.
            Iterator<Date> it = keys.iterator();

            while (it.hasNext()) {
                Date date = it.next();
                BigDecimal value = items.get(date);
                if (value != null) {
                    double chartValue = value.doubleValue();
                    node.addChartValue(chartValue);
                    minValue = Math.min(minValue, chartValue);
                }
            }
            // The legend shows only when the month map has entries.
            setXScaleText(labels, minValue, items);
        }
    }

    /**
     * Text shown in the legend for the single series.
     */
    public abstract String getLegendName();
}
