/*
 * Sets up an order bar chart that shows daily values for the last 30 days, with a tip message
 * above it and currency labels on the bars. The constructor changes the inherited period, date and
 * button controls. It then queues a click on the refresh button, so the first load starts from the
 * event queue rather than inside construction. Subclasses supply the data and may override the tip
 * text, and every bar uses the same color.
 */
package bb.app.dashboard;

import bb.common.BB2Util;
import bb.gui.ClientUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.RefreshButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.chart.AbstractScaleChart;

public abstract class DefaultOrderChartUI extends OrderBaseChartUI {

    protected JLabel lbMessage = new JLabel();

    public DefaultOrderChartUI() {
        cbPeriod.setSelectedItem("Daily");
        // The start date is set to 30 days before today, which pairs with the Daily period chosen
        // above.
        txtFrom.setSelectedDate(BB2Util.getDateAfter(new Date(), -30));
        topPane.setLayout(new BorderLayout());
        topPane.add(lbMessage, BorderLayout.CENTER);
        // getTipString is called from this constructor, so an override runs before its own class's
        // field initializers and must not rely on them.
        lbMessage.setText(getTipString());
        lbMessage.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        barChart.setValueTextVisible(true);

        getButtonPane().getRefreshButton().setText(new RefreshButton().getToolTipText());
        getButtonPane().getRefreshButton().setToolTipText(new RefreshButton().getToolTipText());

        final JButton btnRefresh = getButtonPane().getRefreshButton();
        // Removing the refresh button and adding it back after a spacer label moves it to the end
        // of the left pane.
        getButtonPane().getLeftButtonPane().remove(btnRefresh);
        getButtonPane().getLeftButtonPane().add(new JLabel("  "));
        getButtonPane().getLeftButtonPane().add(btnRefresh);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getButtonPane().getRefreshButton().doClick();
            }
        });
    }

    @Override
    protected AbstractScaleChart[] createCharts() {
        return new AbstractScaleChart[]{barChart};
    }

    public String getTipString() {
        return "";
    }

    @Override
    protected Color createNodeColor(int index) {
        // The index is ignored, so all bars get the same darker cyan.
        return Color.cyan.darker();
    }

    @Override
    public String getYAxisLabel() {
        return Util.getString("DailySalesAmountChartUI.YAxisLabel") + " - " + CompanySettingServerActionManager.getInstance().getCompanyCurrency();
    }

    @Override
    protected String getBarChartFormatedText(Element element, double value, int index) {
        // Zero-valued bars get an empty label, so periods with nothing in them show no text. Other
        // bars show the company currency symbol and the value passed to getNumberString with 0.
        if (value == 0.0) {
            return "";
        }
        return Util.getCompanyCurrencySymbol() + ClientUtil.getNumberString(value, 0);
    }
}
