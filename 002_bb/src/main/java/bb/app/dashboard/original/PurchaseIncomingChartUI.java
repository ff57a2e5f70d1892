/*
 * Supplies the purchase side of the incoming chart drawn by BaseIncomingChartUI. The legend and
 * title come from localized settings, and getHistoryData asks the purchasing server manager for
 * purchase order ship amounts over the next 12 months.
 */
package bb.app.dashboard.original;

import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.PurchasingServerActionManager;

public class PurchaseIncomingChartUI extends BaseIncomingChartUI {

    public String getLegendName() {
        return CompanySettingsUtil.getString("PurchaseIncomingChart.PurchaseIncoming"); //$NON-NLS-1$
    }

    public String getChartName() {
        return CompanySettingsUtil.getString("PurchaseIncomingChart.Title"); //$NON-NLS-1$
    }

    public Object getHistoryData() throws ServerActionException {
        // Returns the server result unchanged. BaseIncomingChartUI handles the charting.
        return PurchasingServerActionManager.getInstance().getNext12MonthPoShipAmount();
    }

}
