/*
 * Base window for pie charts, with a from-date picker, a refresh button and a title label. The
 * constructor builds the layout and, unless told otherwise, loads data at once. Loading runs
 * through AbstractDetailThread: it calls the subclass's loadPieData for the server query, then
 * dataLoaded to fill the chart, and afterwards the title and zoom are refreshed. Subclasses supply
 * the query, the conversion to slices and the chart name.
 */
package bb.app.dashboard;

import bb.common.BB2Util;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.JDatePicker;

import free.MainUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.TDataBox;
import calralia.chart.PieChart;

public abstract class PieChartUI extends ClientUI {
    private ButtonPane buttonPane = ButtonPaneFactory
            .createButtonPane("refresh|ok");
    private TDataBox box = new TDataBox();
    /**
     * Slice labels read "value (percent%) name".
     */
    private StylePieChart chart = new StylePieChart(box) {
        @Override
        protected String getFormatedText(Element element, double value) {
            // The element's position in publishedElements is used as the index of its share in
            // proportionsOfSum, which is read as a fraction of the total.
            int index = publishedElements.indexOf(element);
            double percent = (Double) proportionsOfSum.get(index);
            percent = percent * 100;
            // The percent is truncated, not rounded: 0.237 gives "23". A share under 1%, such as
            // 0.005, gives "0", which is shown as "<1".
            String percentText = (int) percent + "";
            if (percentText.equalsIgnoreCase("0")) {
                percentText = "<1";
            }

            return ClientUtil.getNumberStringWithTwoDigits(element
                    .getChartValue())
                    + " (" + percentText + "%) " + element.getName();
        }
    };
    private JLabel lbChartTitle = new JLabel();
    /**
     * Initialized from getPreferredFromDate, which defaults to the first date of the current year.
     * An override of it runs during this field's initialization, before the subclass's own fields
     * are set.
     */
    private JDatePicker txtFromDate = new JDatePicker(getPreferredFromDate());

    public PieChartUI() {
        this(true);
    }

    public PieChartUI(boolean autoSearch) {
        // init runs before the optional reload, so the chart and title label exist when data
        // arrives.
        init();
        if (autoSearch) {
            reloadData();
        }
        ClientUtil.setupWindow(this);
    }

    private void init() {
        // getChartName is called here during construction, before subclass fields are initialized.
        setTitle(getChartName());

        lbChartTitle.setText(getChartName());
        lbChartTitle.setHorizontalAlignment(JLabel.CENTER);
        lbChartTitle.setOpaque(true);
        // Using the chart's background for the label makes the title and chart look like one
        // panel.
        lbChartTitle.setBackground(chart.getBackground());
        lbChartTitle.setFont(Util.FONT_TITLE);

        JPanel centerPane = new JPanel(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        centerPane.add(lbChartTitle, BorderLayout.NORTH);
        centerPane.add(chart, BorderLayout.CENTER);

        add(centerPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        // Subclasses can add more controls to this left pane through getButtonPane.
        buttonPane.getLeftButtonPane().add(txtFromDate);
        buttonPane.getRefreshButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reloadData();
            }
        });
        final JButton btnRefresh = buttonPane.getRefreshButton();
        btnRefresh.setText(Util.getString("PieChartUI.Refresh"));

        // When the window is shown, the refresh button becomes the main window's default button,
        // so Enter reloads. invokeLater defers this until the current event is done.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        MainUI.getInstance().getRootPane()
                                .setDefaultButton(btnRefresh);
                    }
                });
            }

            @Override
            public void componentResized(ComponentEvent e) {
                // Resizing resets the zoom to 0.6 in both directions, and so does each reload.
                updateZoom();
            }
        });
    }

    private void updateZoom() {
        chart.setXZoom(0.6);
        chart.setYZoom(0.6);
    }

    /**
     * Exceptions raised while creating or starting the thread are shown to the user.
     */
    private void reloadData() {
        try {
            AbstractDetailThread thread = new AbstractDetailThread(this) {
                @Override
                public Object queryFromServer() throws ServerActionException {
                    return loadPieData(chart);
                }

                @Override
                public void actionPerformed(Object vo) throws Exception {
                    // Old slices are removed before dataLoaded adds new ones, so slices from an
                    // earlier load do not remain.
                    box.clear();

                    dataLoaded(vo, chart);

                    // The name is read again after loading because it can depend on inputs such as
                    // the top count.
                    String title = getChartName();
                    setTitle(title);
                    lbChartTitle.setText(title);
                    updateZoom();
                }
            };
            thread.execute();
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
        }
    }

    protected boolean isShowPartInput() {
        return true;
    }

    protected ButtonPane getButtonPane() {
        return buttonPane;
    }

    protected JDatePicker getFromDatePicker() {
        return txtFromDate;
    }

    public Date getFromDate() {
        return txtFromDate.getSelectedDate();
    }

    /**
     * The first date of the current year, from BB2Util.getYearFirstDate.
     */
    protected Date getPreferredFromDate() {
        return BB2Util.getYearFirstDate(new Date());
    }

    public abstract Object loadPieData(PieChart chart)
            throws ServerActionException;

    public abstract void dataLoaded(Object vo, PieChart chart)
            throws ServerActionException;

    public abstract String getChartName();
}
