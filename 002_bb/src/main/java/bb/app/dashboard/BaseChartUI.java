/*
 * Base window for history charts: subclasses supply one or more date-to-value series through
 * getHistoryData, and this class draws them on stacked charts that share one data box. reloadData
 * checks input, clears the box and runs a detail thread that calls getHistoryData and hands its
 * result to dataLoaded. dataLoaded builds one node per series, aligned on the union of all dates,
 * then sets the x labels, the legend and the lower y limit on every chart. Subclasses can also
 * change the chart set, bar text, period options, node colors and names, and titles.
 */
package bb.app.dashboard;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import free.MainUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.Node;
import calralia.SelectableFilter;
import calralia.TDataBox;
import calralia.chart.AbstractScaleChart;
import calralia.chart.BarChart;
import calralia.chart.LineChart;

public abstract class BaseChartUI extends ClientUI {

	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("refresh|ok");
	private TDataBox box = new TDataBox();
	protected LineChart lineChart = new LineChart(box);
	protected BarChart barChart = new BarChart(box) {

		// Delegates to getBarChartFormatedText so subclasses can change bar value text without
		// subclassing BarChart.
		protected String getFormatedText(Element element, double value, int index) {
			return getBarChartFormatedText(element, value, index);
		}
	};
	/**
	 * Runs during field initialization, so lineChart and barChart must stay declared above this
	 * line for the default createCharts to return non-null charts.
	 */
	protected AbstractScaleChart[] charts = createCharts();
	protected JLabel lbChartTitle = new JLabel();
	private JPanel chartPane = new JPanel();
	protected PeriodComboBox cbPeriod = Util.createHistoryPeriodComboBox();
	private JPanel customPane = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
	protected JPanel topPane = new JPanel(new FlowLayout());

	public BaseChartUI() {
		super();
		init();
		ClientUtil.setupWindow(this);
	}

	protected String getBarChartFormatedText(Element element, double value, int index) {
		// Default bar text is the value with 2 decimal places.
		return ClientUtil.getNumberString(value, 2);
	}

	protected AbstractScaleChart[] createCharts() {
		return new AbstractScaleChart[] {
			lineChart,
			barChart
		};
	}

	private void init() {
		setTitle(getChartName());

		lbChartTitle.setText(getChartName());
		lbChartTitle.setFont(Util.FONT_TITLE);
		// Every chart gets the same axis, legend and tooltip setup. The filter returning false
		// makes no element selectable.
		for (AbstractScaleChart chart : charts) {
			chart.setYScaleValueGapAutoCalculate(true);
			chart.setEnableYTranslate(false);
			chart.setEnableYZoom(false);

			chart.setXScaleTextOrientation(4);
			chart.setYScaleTextVisible(true);

			chart.setLegendLayout(2);
			chart.getLegendPane().setVisible(false);
			chart.setEnableToolTipText(false);
			chart.setYAxisText("(" + getYAxisLabel() + ")");
			chart.setXScaleTextVisible(true);
			chart.addSelectableFilter(new SelectableFilter() {

				@Override
				public boolean isSelectable(Element element) {
					return false;
				}
			});
		}
		barChart.setBarType(2);
		barChart.setShadowOffset(0);
		barChart.setValueTextVisible(false);
		lbChartTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lbChartTitle.setOpaque(true);
		lbChartTitle.setBackground(lineChart.getBackground());
		JPanel centerPane = new JPanel(new BorderLayout());
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		// The charts are stacked vertically, one grid row each.
		if (charts.length > 0) {
			GridLayout layout = new GridLayout(charts.length, 1);
			chartPane.setLayout(layout);

			for (AbstractScaleChart chart : charts) {
				chartPane.add(chart);
			}
		}
		centerPane.add(chartPane, BorderLayout.CENTER);
		centerPane.add(lbChartTitle, BorderLayout.NORTH);
		add(topPane, BorderLayout.NORTH);
		add(centerPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);

		buttonPane.getRefreshButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				reloadData();
			}
		});
		buttonPane.getLeftButtonPane().add(customPane);
		buttonPane.getLeftButtonPane().add(cbPeriod);
		final JButton btnRefresh = buttonPane.getRefreshButton();
		btnRefresh.setText(Util.getString("HistoryBaseChartUI.Search"));
		// Each time the window is shown, the refresh (Search) button becomes the main window's
		// default button, so Enter starts a search.
		addComponentListener(new ComponentAdapter() {

			public void componentShown(ComponentEvent event) {

				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						MainUI.getInstance().getRootPane().setDefaultButton(btnRefresh);
					}
				});

			}
		});
		// Selects the preferred period, "Monthly" by default.
		cbPeriod.setSelectedItem(getPreferredPeriodOption());
	}

	protected void reloadData() {
		try {
			// A false checkInput stops the reload before anything is cleared.
			if (!checkInput()) {
				return;
			}

			box.clear();
			setTitle(chartTitle());
			AbstractDetailThread thread = new AbstractDetailThread(this) {

				public Object queryFromServer() throws ServerActionException {
					return getHistoryData();
				}

				public void actionPerformed(Object vo) throws Exception {
					// The detail thread's query result is cast back to the series array and passed
					// on here.
					dataLoaded((TreeMap[]) vo);
				}
			};
			thread.execute();
		} catch (Exception ex) {
			ClientUtil.showException(this, ex);
		}
	}

	private void dataLoaded(TreeMap<Date, BigDecimal>[] allData) throws ServerActionException {
		box.clear();
		TreeSet<String> labels = new TreeSet<String>();
		if (allData == null) {
			return;
		}

		//the min value of chart ,used to set the lower limit of chart
		double minValue = 0;

		// all dates
		TreeSet<Date> dates = new TreeSet<Date>();
		// Collects the union of dates over all non-null series, sorted by the TreeSet.
		for (TreeMap<Date, BigDecimal> data : allData) {
			if (data != null) {
				dates.addAll(data.keySet());
			}
		}
		for (Date date : dates) {
			String label = getDateString(date);
			labels.add(label);
		}
		if (allData != null) {
			// data
			int nodeIndex = 0;
			for (TreeMap<Date, BigDecimal> data : allData) {

				Node node = new Node();
				node.putChartStroke("solid.3");
				node.putChartColor(createNodeColor(nodeIndex));
				node.setName(createNodeName(nodeIndex));

				box.addElement(node);
				// temp date collection to simulate data alignment
				for (Date date : dates) {
					// Pads missing dates with null so every node has one value per date in the
					// union. For example, series A with Jan and Feb and series B with Feb and Mar
					// give A=[a1,a2,null] and B=[null,b2,b3].
					if (data != null && data.get(date) != null) {
						double value = data.get(date).doubleValue();
						node.getChartValues().add(value);
						// minValue starts at 0 and only drops, so it stays 0 unless some value is
						// negative.
						minValue = (minValue > value ? value : minValue);
					} else {
						node.getChartValues().add(null);
					}
				}
				nodeIndex++;
			}
		}
		if (dates != null && dates.size() > 0) {
			// The title receives the first and last date of the union, or two nulls when there is
			// no data.
			lbChartTitle.setText(createChartTitle(dates.first(), dates.last()));
		} else {
			lbChartTitle.setText(createChartTitle(null, null));
		}

		ArrayList<String> xLabels = new ArrayList<String>(labels);
		int xTextSpanCount = 1;
		int labelCount = labels.size();
		if (labelCount > 50) {
			// Past 50 labels, only every n-th label is kept, where n = count / 50. For example,
			// 120 labels give n = 2, so indices 0, 2, 4 and so on remain (60 labels), and the rest
			// are set to null.
			xTextSpanCount = labelCount / 50;
		}
		for (int i = 0; i < labels.size(); i++) {
			if (i % xTextSpanCount != 0) {
				xLabels.set(i, null);
			}
		}

		int i = 0;
		for (AbstractScaleChart chart : charts) {
			chart.setXScaleTextList(xLabels);
			chart.setXScaleTextVisible(true);
			chart.setLowerLimit(minValue);
			if (i == charts.length - 1) {
				// last chart is used to show legend.
				chart.getLegendPane().setVisible(allData != null && allData.length > 0);
				chart.setLegendLayout(6);
			}
			i++;
		}
		// round the lower limit down to a multiple of the y scale gap
		for (AbstractScaleChart chart : charts) {
			chart.setYScaleValueGapAutoCalculate(true);

			if (minValue != 0) {
				if (minValue < 0) {
					// Java's % keeps the sign of the dividend, so one extra gap is subtracted to
					// land on the next multiple below. For example, minValue -7 with gap 5 gives
					// -7 - (-2) - 5 = -10.
					chart.setLowerLimit(minValue - minValue % chart.getYScaleValueGap() - chart.getYScaleValueGap());
				} else {
					chart.setLowerLimit(minValue - minValue % chart.getYScaleValueGap());
				}
			}
		}
	}

	protected TDataBox getDataBox() {
		return box;
	}

	protected LineChart getLineChart() {
		return lineChart;
	}

	protected JButton getRefreshButton() {
		return buttonPane.getRefreshButton();
	}

	protected JPanel getCustomPane() {
		return customPane;
	}

	public String getPeriodOption() {
		return cbPeriod.getSelectedItem().toString();
	}

	protected String getDateString(Date date) {
		String periodOption = getPeriodOption();
		// Option names are compared ignoring case; any option other than the three returns null.
		if (periodOption.equalsIgnoreCase("Daily")) {
			return Util.getDateSqlString(date);
		} else if (periodOption.equalsIgnoreCase("Monthly")) {
			return Util.getYearMonthString(date);
		} else if (periodOption.equalsIgnoreCase("Yearly")) {
			return Util.getYearString(date);
		}
		return null;
	}

	private PeriodComboBox createHistoryPeriodComboBox() {
		PeriodComboBox cbPeriod = new PeriodComboBox();
		cbPeriod.removeAllItems();
		String[] options = getAvailablePeriodOptions();
		if (options != null) {
			for (String option : options) {
				cbPeriod.addItem(option);
			}
		}
		return cbPeriod;
	}

	protected String[] getAvailablePeriodOptions() {
		return new String[] {
			"Daily",
			"Monthly",
			"Yearly"
		};
	}

	protected Color createNodeColor(int index) {
		return Util.createRandomAlphaColor();
	}

	protected String createNodeName(int index) {
		return getChartName();
	}

	protected String getPreferredPeriodOption() {
		return "Monthly";
	}

	protected TreeMap<Date, BigDecimal>[] createSingleDataArray(TreeMap<Date, BigDecimal> data) {
		// Wraps a single series as a one-element array, the shape getHistoryData must return.
		TreeMap<Date, BigDecimal>[] array = new TreeMap[1];
		array[0] = data;
		return array;
	}

	protected JPanel getChartPane() {
		return chartPane;
	}

	protected boolean checkInput() throws ServerActionException {
		return true;
	}

	/**
	 * Each map in the returned array becomes one chart node, in array order; a null array leaves
	 * the charts empty, and a null entry yields a node of nulls.
	 */
	public abstract TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException;

	public abstract String getChartName();

	public abstract String getYAxisLabel();

	protected String chartTitle() {
		return getChartName();
	}

	/**
	 * start and end are the first and last dates of the loaded data, or both null when there is
	 * none.
	 */
	protected abstract String createChartTitle(Date start, Date end) throws ServerActionException;

	public ButtonPane getButtonPane() {
		return buttonPane;
	}
}
