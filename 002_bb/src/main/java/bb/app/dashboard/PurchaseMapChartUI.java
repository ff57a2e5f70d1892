/*
 * Map chart of purchase order amounts per area. findAreaData keeps OPEN or CLOSED purchase orders
 * entered on or after the selected date. It passes the area, the "po" table, "ap_total" and "id"
 * to Util.findAreaData. Both constructors set the window title from the chart name.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.util.Collection;

public class PurchaseMapChartUI extends MapChartUI {

    public PurchaseMapChartUI() {
        init();
    }

    public PurchaseMapChartUI(String areaName, boolean worldMap) {
        super(areaName, worldMap);
        init();
    }

    private void init() {
        setTitle(getChartName());
    }

    @Override
    public Collection<AreaDataVO> findAreaData(String areaName)
            throws ServerActionException {
        String dateString = Util.getDateSqlString(getSelectedDate());
        // The parentheses group the two statuses so that the date condition applies to both.
        String where = "(po.status='OPEN' ";
        where += " or po.status='CLOSED') ";
        where += " and po.entered >= '" + dateString + "' ";
        return Util.findAreaData(areaName, "po", "ap_total", "id", where);
    }

    @Override
    public String getChartName() {
        return Util.getString("PurchaseMapChartUI.ChartName");
    }
}
