/*
 * Base Swing panel for the dashboard charts. A line chart and a bar chart are stacked in a two-row
 * grid, both drawn from one TDataBox. The button bar holds a line-type combo box, any subclass
 * search fields and a Search button. The constructor builds the layout and then calls reloadData,
 * which empties the box and runs an AbstractDetailThread that fetches getHistoryData and hands the
 * result to dataLoaded. Subclasses fill the box in dataLoaded and call setXScaleText to set the
 * labels, lower limit and legend on both charts.
 */
package bb.app.dashboard.original;

import bb.app.dashboard.HistoryLineChartTypeComboBox;
import bb.app.dashboard.Util;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import free.MainUI;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.SelectableFilter;
import calralia.TDataBox;
import calralia.chart.AbstractScaleChart;
import calralia.chart.BarChart;
import calralia.chart.LineChart;

public abstract class BaseChartUI extends ClientUI {

    public static final String SEPARATOR = " ";
    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("refresh|ok");
    /**
     * Shared by both charts, so every element a subclass adds appears both as a line and as bars.
     */
    private TDataBox box = new TDataBox();
    private BarChart barChart = new BarChart(box);
    private LineChart lineChart = new LineChart(box);
    /**
     * Array order matters: setXScaleText treats the last entry, the bar chart, as the only one
     * that shows the legend.
     */
    protected AbstractScaleChart[] charts = new AbstractScaleChart[] { lineChart, barChart };
    protected JLabel lbChartTitle = new JLabel();
    private JPanel chartPane = new JPanel(new GridLayout(2, 1));
    private HistoryLineChartTypeComboBox cbLineChartType = new HistoryLineChartTypeComboBox();

    public BaseChartUI() {
        this(-1);
    }

    /**
     * The UI is built first, then the first load starts, then the window is set up. Because init
     * calls getChartName and addSearchCondition here, subclass overrides of those run before the
     * subclass's field initialisers.
     */
    public BaseChartUI(int barType) {
        init(barType);
        reloadData();
        ClientUtil.setupWindow(this);
    }

    private void init(int barType) {
        setTitle(getChartName());
        lbChartTitle.setText(getChartName());
        lbChartTitle.setFont(Util.FONT_TITLE);

        // Both charts get the same fixed setup: no Y pan or zoom, tooltips off, value text shown,
        // and the legend hidden until setXScaleText turns it on.
        for (AbstractScaleChart chart : this.charts) {
            chart.setYScaleValueGapAutoCalculate(true);
            chart.setEnableYTranslate(false);
            chart.setEnableYZoom(false);
            chart.setXScaleTextOrientation(4);
            chart.setYScaleTextVisible(true);
            chart.setLegendLayout(2);
            chart.getLegendPane().setVisible(false);
            chart.setEnableToolTipText(false);
            chart.setXScaleTextVisible(true);
            chart.setValueTextVisible(true);
            // Rejecting every element makes all chart elements unselectable.
            chart.addSelectableFilter(new SelectableFilter() {

                public boolean isSelectable(Element element) {
                    return false;
                }
            });
        }
        // A negative bar type, as passed by the no-argument constructor, falls back to bar type 2;
        // the shadow offset starts at 0.
        if (barType < 0) {
            this.barChart.setBarType(2);
        } else {
            this.barChart.setBarType(barType);
        }
        this.barChart.setShadowOffset(0);

        // The combo box sets the line type on every change and once here as well, so the initial
        // selection applies before any event fires.
        cbLineChartType.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                lineChart.setLineType(cbLineChartType.getSelectedLineChartType());
            }
        });
        this.lineChart.setLineType(cbLineChartType.getSelectedLineChartType());

        lbChartTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lbChartTitle.setOpaque(true);
        lbChartTitle.setBackground(lineChart.getBackground());

        JPanel centerPane = new JPanel(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        this.chartPane.add(lineChart);
        this.chartPane.add(barChart);
        centerPane.add(this.chartPane, BorderLayout.CENTER);
        centerPane.add(this.lbChartTitle, BorderLayout.NORTH);
        add(centerPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);

        // Refresh reloads the data using the current search conditions.
        buttonPane.getRefreshButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                reloadData();
            }
        });
        // The refresh button is removed and re-added after the combo box and the subclass search
        // fields, so it ends up last in the left pane; it is then relabelled as Search.
        buttonPane.getLeftButtonPane().add(this.cbLineChartType);
        addSearchCondition(buttonPane.getLeftButtonPane());
        final JButton btnRefresh = buttonPane.getRefreshButton();
        buttonPane.getLeftButtonPane().remove(btnRefresh);
        buttonPane.getLeftButtonPane().add(btnRefresh);
        btnRefresh.setText(Util.getString("HistoryBaseChartUI.Search"));

        // Each time the panel is shown, the Search button is made the main window's default button
        // through invokeLater, so pressing Enter triggers a reload.
        this.addComponentListener(new ComponentAdapter() {

            public void componentShown(final ComponentEvent event) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        MainUI.getInstance().getRootPane().setDefaultButton(btnRefresh);
                    }
                });
            }
        });
    }

    /**
     * Clearing the box first means every dataLoaded call must add its series again. Subclasses
     * that keep their elements in fields re-add them for this reason.
     */
    protected void reloadData() {
        try {
            this.box.clear();
            AbstractDetailThread thread = new AbstractDetailThread(this) {

                @Override
                public Object queryFromServer() throws ServerActionException {
                    return getHistoryData();
                }

                @Override
                public void actionPerformed(Object vo) throws Exception {
                    dataLoaded(vo, box);
                }
            };
            thread.execute();
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
        }
    }

    /**
     * Keeps at most about 50 visible x labels by nulling all but every span-th entry, where span
     * is count / 50 once there are more than 50 labels; 150 labels give a span of 3, keeping
     * indexes 0, 3, 6 and so on. It then applies the labels and lower limit to both charts and
     * shows the legend on the last chart only when value is non-null and non-empty.
     */
    public void setXScaleText(Collection labels, double minValue, Map value) {
        ArrayList<String> xLabels = new ArrayList<String>(labels);
        int xTextSpanCount = 1;
        int labelCount = labels.size();
        if (labelCount > 50) {
            xTextSpanCount = labelCount / 50;
        }
        for (int i = 0; i < labels.size(); i++) {
            if (i % xTextSpanCount != 0) {
                xLabels.set(i, null);
            }
        }
        int i = 0;
        for(AbstractScaleChart chart : this.charts) {
            chart.setXScaleTextList(xLabels);
            chart.setXScaleTextVisible(true);
            chart.setLowerLimit(minValue);
            if (i == charts.length - 1) {
                chart.getLegendPane().setVisible(value != null && value.size() > 0);
                chart.setLegendLayout(6);
            }
            i++;
        }
    }

    /**
     * Sets the same Y axis text on both charts.
     */
    public void setYAxisText(String text) {
        for (AbstractScaleChart chart : this.charts) {
            chart.setYAxisText(text);
        }
    }

    public TDataBox getDataBox() {
        return this.box;
    }

    /**
     * Hook for subclasses to add search fields to the left button pane. It runs inside init before
     * the Search button is moved after those fields.
     */
    public void addSearchCondition(JPanel pane) {
    }

    /**
     * Fetches the data for one load; the returned object is what gets passed to dataLoaded.
     */
    public abstract Object getHistoryData() throws ServerActionException;

    /**
     * Fills box with series built from the data getHistoryData returned; the box was emptied at
     * the start of the load.
     */
    public abstract void dataLoaded(Object data, TDataBox box) throws ServerActionException;

    /**
     * Used for both the window title and the heading label, and read once in init.
     */
    public abstract String getChartName();
}
