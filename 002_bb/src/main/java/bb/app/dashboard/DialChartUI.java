/*
 * Shows one percentage on a 0 to 100 dial, titled by the subclass's chart name, with a from-date
 * picker and a refresh button below it. Construction builds and styles the chart, then calls
 * reloadData. reloadData asks the subclass for the value through loadDialData inside an
 * AbstractDetailThread and passes the result to dataLoaded. dataLoaded clamps the value and
 * updates the single element in the data box. Each refresh click repeats this path and rereads
 * getChartName for the titles, while resizing and every load reset the zoom to 0.7.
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
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.Node;
import calralia.TDataBox;
import calralia.chart.DialChart;
import calralia.chart.Marker;

public abstract class DialChartUI extends ClientUI {

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("refresh|ok");
    private TDataBox box = new TDataBox();
    /**
     * The anonymous subclass adds "%" to every scale label and to the value text, so both read as
     * percentages.
     */
    private DialChart chart = new DialChart(box) {
        @Override
        protected String getScaleValueText(int i, double value, int k) {
            return super.getScaleValueText(i, value, k) + "%";
        }

        @Override
        protected String getFormatedText(Element element, double value) {
            return super.getFormatedText(element, value) + "%";
        }
    };
    private JLabel lbChartTitle = new JLabel();
    /**
     * getPreferredFromDate is called during field initialization, before any subclass fields are
     * set, so overrides must compute the date without using instance state.
     */
    private JDatePicker txtFromDate = new JDatePicker(getPreferredFromDate());
    /**
     * This is the only element the dial shows. dataLoaded changes its name and value in place
     * instead of adding new elements.
     */
    private Element element = new Node();

    public DialChartUI() {
        init();
        reloadData();
        ClientUtil.setupWindow(this);
    }

    private void init() {
        setTitle(getChartName());

        lbChartTitle.setText(getChartName());
        lbChartTitle.setHorizontalAlignment(JLabel.CENTER);
        lbChartTitle.setOpaque(true);
        lbChartTitle.setBackground(chart.getBackground());
        lbChartTitle.setFont(Util.FONT_TITLE);

        JPanel centerPane = new JPanel(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        centerPane.add(lbChartTitle, BorderLayout.NORTH);
        centerPane.add(chart, BorderLayout.CENTER);
        add(centerPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        buttonPane.getLeftButtonPane().add(txtFromDate);
        // Removing the refresh button and adding it back places it after the date picker.
        buttonPane.getLeftButtonPane().remove(buttonPane.getRefreshButton());
        buttonPane.getLeftButtonPane().add(buttonPane.getRefreshButton());

        buttonPane.getRefreshButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reloadData();
            }
        });
        final JButton btnRefresh = buttonPane.getRefreshButton();
        btnRefresh.setText(Util.getString("DialChartUI.Refresh"));
        // When the window is shown, the refresh button becomes the main window's default button,
        // so Enter reloads the data. invokeLater runs this after the show event has been handled.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        MainUI.getInstance().getRootPane().setDefaultButton(btnRefresh);
                    }
                });
            }

            @Override
            public void componentResized(ComponentEvent e) {
                updateZoom();
            }
        });

        //init chart
        chart.setMaxValue(100);
        chart.setMinValue(0);
        chart.setScaleMajorCount(10);
        chart.setScaleMinorCount(10);
        chart.setScaleLength(30);

        chart.getLegendPane().setVisible(false);
        chart.setStartAngle(90);
        chart.setEndAngle(360);

        chart.setDialType(1);
        chart.setScaleInside(true);
        chart.setValueTextCenter(true);
        chart.setValueTextVisible(false);
        chart.setScaleMinTextVisible(true);
        chart.setBackground(Color.white);
        chart.setRingFillColor(Color.green.darker());
        chart.setRingGradient(true);
        chart.setRingGradientColor(Color.white);
        chart.setRingGradientFactory(16);

        chart.setRingColor(Color.black);

        Font font = chart.getScaleTextFont();
        // Keeps the face of the existing scale font but makes it bold at 16 points, and the same
        // font is used for both scale and value text.
        font = new Font(font.getFontName(), Font.BOLD, 16);
        chart.setScaleTextFont(font);
        chart.setValueTextFont(font);
        chart.setValueTextColor(Color.white);
        chart.setScaleTextColor(Color.white);

        chart.setScaleColor(Color.black);

        chart.setBallGradientColor(Color.lightGray);
        chart.setBallColor(Color.black);
        chart.setBallBorderColor(Color.black);

        chart.setMarkers(null);

        // Markers are placed at 0, 10, 20, 30, 40 and 100 on the 0 to 100 scale, each with its own
        // color.
        ArrayList<Marker> markers = new ArrayList<>();
        markers.add(new Marker(0, Color.red.darker()));
        markers.add(new Marker(10, Color.orange));
        markers.add(new Marker(20, Color.yellow));
        markers.add(new Marker(30, Color.cyan.darker()));
        markers.add(new Marker(40, Color.black));
        markers.add(new Marker(100, Color.black));
        chart.setMarkers(markers);

        element.putChartDialHandStyle(2);
        element.putChartStroke("zigzag.middle");
        box.addElement(element);
        element.putChartColor(Color.black);
        chart.setValueTextVisible(true);
        chart.setValueTextCenter(true);
    }

    private void updateZoom() {
        chart.setXZoom(0.7);
        chart.setYZoom(0.7);
    }

    private void reloadData() {
        try {
            AbstractDetailThread thread = new AbstractDetailThread(this) {
                @Override
                public Object queryFromServer() throws ServerActionException {
                    return loadDialData(chart);
                }

                @Override
                public void actionPerformed(Object vo) throws Exception {
                    // The int from queryFromServer arrives autoboxed, so vo is an Integer here.
                    dataLoaded((Integer) vo, chart);

                    //refresh title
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

    protected void dataLoaded(Integer value, DialChart chart) throws ServerActionException {
        chart.reset();

        // Clamps the value to the dial's 0 to 100 range. For example, 130 becomes 100 and -5
        // becomes 0, so the label then reads "100%" or "0%".
        value = value < 0 ? 0 : value;
        value = value > 100 ? 100 : value;

        element.setName(value + "%");
        element.putChartValue(value);
    }

    protected boolean isShowPartInput() {
        return true;
    }

    protected ButtonPane getButtonPane() {
        return buttonPane;
    }

    /**
     * Subclasses read this date to bound their queries, and it starts at getPreferredFromDate.
     */
    public Date getFromDate() {
        return txtFromDate.getSelectedDate();
    }

    protected Date getPreferredFromDate() {
        return BB2Util.getYearFirstDate(new Date());
    }

    /**
     * Returns the value to show as a whole-number percentage. Results outside 0 to 100 are clamped
     * later by dataLoaded.
     */
    public abstract int loadDialData(DialChart chart) throws ServerActionException;

    /**
     * Read at construction and again after each load, for both the window title and the label
     * above the dial.
     */
    public abstract String getChartName();
}
