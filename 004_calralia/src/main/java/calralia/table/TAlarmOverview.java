/*
 * Shows per-severity alarm counts for a data box in one of three views: the TAlarmStatTable, a bar
 * chart or a pie chart, chosen with toggle buttons in a toolbar. One chart Item is made for each
 * severity in the table's statistics. Both charts share those same items, so updateTViewUI sets
 * each item's value and tooltip once and both charts reflect the new counts. An "alarmstate"
 * property change from the statistics triggers that refresh, and a severity change listener copies
 * new colours and nicknames into the items. The table pane and the two charts take turns in the
 * centre of the layout.
 */
package calralia.table;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import calralia.AlarmSeverity;
import calralia.AlarmSeverityChangeListener;
import calralia.TDataBox;
import calralia.TView;
import calralia.CalraLiaConst;
import calralia.VisibleFilter;
import calralia.base.util.IconLoader;
import calralia.chart.BarChart;
import calralia.chart.Item;
import calralia.chart.PieChart;

public class TAlarmOverview extends JPanel implements TView {

    /**
     * Index values accepted by setSelectedPanelIndex.
     */
    public static final int TABLE_PANEL = 0;
    public static final int BAR_PANEL = 1;
    public static final int PIE_PANEL = 2;

    private JToolBar toolbar = new JToolBar();
    private ButtonGroup group = new ButtonGroup();
    private JToggleButton tableButton;
    private JToggleButton barButton;
    private JToggleButton pieButton;
    private JPanel tablePane;
    private TAlarmStatTable table;
    private BarChart barChart;
    private PieChart pieChart;
    /**
     * The view now in BorderLayout.CENTER; showComponent removes it before adding the next one.
     */
    private JComponent currentComponent;

    /**
     * Chart items in the order of the statistics' severity list, each holding its AlarmSeverity as
     * user object.
     */
    private List items = new ArrayList();

    public TAlarmOverview(TDataBox dataBox) {
        this(dataBox, null);
    }

    public TAlarmOverview(TDataBox dataBox, List alarmSeverities) {
        super();
        this.setLayout(new BorderLayout());

        toolbar.setRollover(true);
        toolbar.setFloatable(false);
        tableButton = createToggleButton("/resource/image/chart/legend.png");
        barButton = createToggleButton("/resource/image/chart/bar.png");
        pieButton = createToggleButton("/resource/image/chart/pie.png");

        // The table view is shown first, so its button starts selected; the button group keeps at
        // most one button selected after that.
        tableButton.setSelected(true);

        this.add(toolbar, BorderLayout.NORTH);

        table = new TAlarmStatTable(dataBox, alarmSeverities);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        PropertyChangeSupport changeSupport = table.getAlarmStateStatistics().getPropertyChangeSupport();
        // Registered before the items exist; the explicit updateTViewUI call below supplies the
        // first counts.
        changeSupport.addPropertyChangeListener("alarmstate", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateTViewUI();
            }
        });

        // one chart item per severity, shared by the bar and pie charts
        Item item;
        AlarmSeverity severity;
        Iterator it = table.getAlarmStateStatistics().getSeverityList().iterator();
        while (it.hasNext()) {
            severity = (AlarmSeverity) it.next();
            // Each value starts at 0.0, and the real counts come from updateTViewUI.
            item = new Item(severity.getNickName(), 0.0d, severity.getColor(), null, CalraLiaConst.DEFAULT_INT_FORMATER);
            item.setUserObject(severity);
            items.add(item);
        }

        tablePane = new JPanel(new BorderLayout());
        // The header is added by hand because the table is placed directly in a panel rather than
        // in a JScrollPane.
        tablePane.add(table.getTableHeader(), BorderLayout.NORTH);
        tablePane.add(table, BorderLayout.CENTER);

        this.add(tablePane, BorderLayout.CENTER);
        currentComponent = tablePane;

        barChart = new BarChart(items);
        pieChart = new PieChart(items);

        // Fills the shared items with the current counts so both charts start with data.
        updateTViewUI();

        // Registered through a static AlarmSeverity method, so colour and nickname changes reach
        // these items.
        AlarmSeverity.addAlarmSeverityChangeListener(alarmSeverityListener);

    }

    private JToggleButton createToggleButton(String iconName) {
        JToggleButton button = new JToggleButton(IconLoader.getIcon(iconName));
        button.setMargin(CalraLiaConst.NONE_INSETS);
        // All three buttons share one listener, and handleAction tells them apart by the event
        // source.
        button.addActionListener(actionListener);
        group.add(button);
        toolbar.add(button);
        return button;
    }

    private ActionListener actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            handleAction(e);
        }
    };

    private void handleAction(ActionEvent e) {
        Object source = e.getSource();
        // The checks are independent, but a source matches at most one button.
        if (source == tableButton) {
            showComponent(tablePane);
        }
        if (source == barButton) {
            showComponent(barChart);
        }
        if (source == pieButton) {
            showComponent(pieChart);
        }
        // After the children are swapped, the panel is revalidated and repainted so the new view
        // appears in place of the old one.
        this.validate();
        this.repaint();
    }

    /**
     * An unknown index changes nothing apart from the revalidate and repaint. Selecting the button
     * here keeps the toolbar in step, since this path does not come from a click.
     */
    public void setSelectedPanelIndex(int panelIndex) {
        if (panelIndex == TABLE_PANEL) {
            showComponent(tablePane);
            tableButton.setSelected(true);
        } else if (panelIndex == BAR_PANEL) {
            showComponent(barChart);
            barButton.setSelected(true);
        } else if (panelIndex == PIE_PANEL) {
            showComponent(pieChart);
            pieButton.setSelected(true);
        }
        this.validate();
        this.repaint();
    }

    private void showComponent(JComponent newComponent) {
        // When the requested view is already shown, nothing is removed or re-added.
        if (currentComponent != newComponent) {
            this.remove(currentComponent);
            this.add(newComponent, BorderLayout.CENTER);
            currentComponent = newComponent;
        }
    }

    private AlarmSeverityChangeListener alarmSeverityListener = new AlarmSeverityChangeListener() {
        public boolean alarmSeverityChange() {
            Item item;
            AlarmSeverity severity;
            for (int i = 0; i < items.size(); i++) {
                item = (Item) items.get(i);
                // The user object set in the constructor links each item to its own severity.
                severity = (AlarmSeverity) item.getUserObject();
                item.setColor(severity.getColor());
                item.setName(severity.getNickName());
            }
            return false;
        }
    };

    public void updateTViewUI() {
        int alarmCount;
        Item item;
        AlarmSeverity severity;
        for (int i = 0; i < items.size(); i++) {
            item = (Item) items.get(i);
            severity = (AlarmSeverity) item.getUserObject();
            // The tooltip is the severity's display name, a colon and the count, e.g. a name
            // followed by ":3".
            alarmCount = table.getAlarmStateStatistics().getTotalAlarmCount(severity);
            item.setValue(alarmCount);
            item.setToolTipText(severity.getDisplayName() + ":" + alarmCount);
        }
    }

    public TAlarmStatTable getAlarmStatTable() {
        return this.table;
    }

    public TDataBox getDataBox() {
        return this.table.getDataBox();
    }

    public void setDataBox(TDataBox dataBox) {
        this.table.setDataBox(dataBox);
    }

    public VisibleFilter getVisibleFilter() {
        return this.table.getAlarmStateStatistics().getVisibleFilter();
    }

    public void setVisibleFilter(VisibleFilter filter) {
        this.table.getAlarmStateStatistics().setVisibleFilter(filter);
    }

    public void reset() {
        this.table.getAlarmStateStatistics().reset();
    }

    public JToggleButton getBarButton() {
        return barButton;
    }

    public BarChart getBarChart() {
        return barChart;
    }

    public JComponent getCurrentComponent() {
        return currentComponent;
    }

    public ButtonGroup getGroup() {
        return group;
    }

    public JToggleButton getPieButton() {
        return pieButton;
    }

    public PieChart getPieChart() {
        return pieChart;
    }

    public TAlarmStatTable getTable() {
        return table;
    }

    public JToggleButton getTableButton() {
        return tableButton;
    }

    public JPanel getTablePane() {
        return tablePane;
    }

    public JToolBar getToolbar() {
        return toolbar;
    }
}
