/*
 * Builds the dashboard home tab, which cannot be closed. The tab first shows a loading label in a
 * scrolling vertical panel. Later on the event thread, createCharts lists the chart classes row by
 * row, and createChart instantiates each class reflectively, lays each row side by side, and
 * restyles it through fixChart. The finished rows then replace the label. Each chart's OK button
 * becomes a Detail button that opens a fresh instance of that chart class in a new main tab.
 */
package bb.app.dashboard;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.VerticalLayout;

import free.FreeIconStore;
import free.MainUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class DashboardHomeUI extends ClientUI {

    private JPanel chartPane = new JPanel(new VerticalLayout(10, false));

    public DashboardHomeUI() {
        init();
        // Chart building is deferred to a later event-dispatch turn, so the window is set up with
        // the loading label before any chart queries run.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                createCharts();
            }
        });
        ClientUtil.setupWindow(this);
    }

    private void init() {
        setTitle(Util.getString("AppHomeUI.Title"));

        JPanel centerPane = new JPanel(new BorderLayout());
        centerPane.add(new JScrollPane(chartPane), BorderLayout.CENTER);

        add(centerPane, BorderLayout.CENTER);

        JLabel label = new JLabel(Util.getString("AppHomeUI.Loading"));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        chartPane.add(label);
    }

    private void createCharts() {
        try {
            // Each array is one row of the dashboard, and a row with a single class gives that
            // chart the full width.
            ArrayList<Class[]> charts = new ArrayList<>();

            charts.add(new Class[]{SalesMapChartUI.class, PurchaseMapChartUI.class});
            charts.add(new Class[]{PieTopVendorChartUI.class, PieTopBuyerChartUI.class});
            charts.add(new Class[]{PieTopCustomerChartUI.class, PieTopSalesmanChartUI.class});
            charts.add(new Class[]{HistorySalesmanPerformanceChartUI.class});
            charts.add(new Class[]{HistoryInvoicedAmountChartUI.class, HistoryInventoryBalanceChartUI.class});
            charts.add(new Class[]{HistoryArBalanceChartUI.class, HistoryApBalanceChartUI.class});

            charts.add(new Class[]{BubbleNcrChartUI.class, BubbleWoiDaysChartUI.class});
            charts.add(new Class[]{DialWoCompleteQuantityChartUI.class, DialWoCompleteAmountChartUI.class});

            // Any failure while building is reported by showException, and the loading label stays
            // in place.
            createChart(charts);

        } catch (Exception ex) {
            ClientUtil.showException(MainUI.getInstance(), ex);
        }
    }

    /**
     * Every chart is built before chartPane is cleared. If any constructor fails, nothing is
     * replaced and the exception goes back to createCharts.
     */
    private void createChart(ArrayList<Class[]> charts) throws Exception {

        ArrayList<JPanel> panels = new ArrayList<>();

        for (Class[] classes : charts) {
            int count = classes.length;
            JComponent[] components = new JComponent[count];
            for (int i = 0; i < classes.length; i++) {
                Class clazz = classes[i];
                try {
                    // Each class needs an accessible no-argument constructor, and reflection
                    // failures are wrapped in ServerActionException.
                    components[i] = (JComponent) clazz.newInstance();
                    components[i].setPreferredSize(new Dimension(500, 500));
                } catch (Exception ex) {
                    throw new ServerActionException(ex);
                }
            }

            // The grid uses one row with count equal-width cells and a 10-pixel horizontal gap.
            JPanel pane = new JPanel(new GridLayout(1, count, 10, 0));
            panels.add(pane);
            for (final JComponent component : components) {
                fixChart(component);
                pane.add(component);
            }
        }

        // Clearing removes the loading label. revalidate and repaint are needed because the panel
        // is already on screen.
        chartPane.removeAll();

        for (JPanel pane : panels) {
            chartPane.add(pane);
        }
        chartPane.revalidate();
        chartPane.repaint();
    }

    /**
     * Only the chart's direct children are scanned. Each child is painted white, and a ButtonPane
     * among them has its OK button turned into a Detail button.
     */
    private void fixChart(final JComponent chart) {

        // The total table is hidden on map charts to keep the dashboard tile compact.
        if (chart instanceof MapChartUI) {
            MapChartUI map = (MapChartUI) chart;
            map.setTotalTableVisible(false);
        }

        for (int i = 0; i < chart.getComponentCount(); i++) {
            final Component c = chart.getComponent(i);
            if (c instanceof ButtonPane) {

                final ButtonPane buttonPane = (ButtonPane) c;
                buttonPane.getLeftButtonPane().setBackground(Color.white);
                buttonPane.getOkButton().setText(Util.getString("AppHomeUI.Detail"));
                buttonPane.getOkButton().setIcon(FreeIconStore.SEARCH_ICON);
                buttonPane.getOkButton().addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            // A new instance of the same class is opened, so the detail tab is
                            // separate from the dashboard tile. The class must be a ClientUI,
                            // otherwise the cast failure is shown through showException.
                            ClientUI newChartUI = (ClientUI) chart.getClass().newInstance();
                            MainUI.getInstance().showTab(newChartUI);
                        } catch (Exception ex) {
                            ClientUtil.showException(buttonPane, ex);
                        }
                    }
                });
            }
            c.setBackground(Color.white);
        }
        chart.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        chart.setBackground(Color.white);
    }

    @Override
    public boolean isCloseable() {
        return false;
    }
}
