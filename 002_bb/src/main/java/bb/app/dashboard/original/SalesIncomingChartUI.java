/*
 * Supplies the sales side of the incoming chart drawn by BaseIncomingChartUI. The legend and title
 * come from localized settings, and getHistoryData asks the sales server manager for sales order
 * ship amounts over the next 12 months.
 */
package bb.app.dashboard.original;

import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.SalesServerActionManager;

public class SalesIncomingChartUI extends BaseIncomingChartUI {

    public SalesIncomingChartUI() {

    }

    public String getLegendName() {
        return CompanySettingsUtil.getString("SalesIncomingChart.SalesIncoming"); //$NON-NLS-1$
    }

    public String getChartName() {
        return CompanySettingsUtil.getString("SalesIncomingChart.Title"); //$NON-NLS-1$
    }


    public Object getHistoryData() throws ServerActionException {

        // Returns the server result unchanged. BaseIncomingChartUI handles the charting.
        return SalesServerActionManager.getInstance().getNext12MonthSoShipAmount();

    }

}
