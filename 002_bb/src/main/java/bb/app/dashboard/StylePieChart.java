package bb.app.dashboard;

import java.awt.Color;

import calralia.TDataBox;
import calralia.chart.PieChart;

/**
 * The pie chart of the dashboard, on a white background like the other charts of the dashboard.
 */
public class StylePieChart extends PieChart {
	private static final long serialVersionUID = 1L;

	public StylePieChart(TDataBox box) {
		super(box);
		// This is called after the superclass constructor, so it applies over any background that
		// constructor sets.
		setBackground(Color.white);
	}
}
