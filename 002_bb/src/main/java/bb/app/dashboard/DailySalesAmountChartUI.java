/*
 * Charts the net sales amount of open or closed sales lines, converted by each order's exchange
 * rate and bucketed by the order's entered date. The date range and period come from the inherited
 * controls. The series name and color are not overridden here, so the parent's versions apply.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class DailySalesAmountChartUI extends DefaultOrderChartUI {

    @Override
    public String getChartName() {
        return Util.getString("DailySalesAmountChartUI.Title");
    }

    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {

        // Dividing each line's ar_net by so.exchange puts all orders into one currency before
        // summing.
        String totalColumn = "sum(soi.ar_net/so.exchange)";
        String fromTable = "soi left join so on so.so=soi.so";
        String dateColumn = "so.entered";
        String where = "(soi.status='OPEN' or soi.status='CLOSED')";

        return createSingleDataArray(Util.findOrderAmount(totalColumn, fromTable,
                dateColumn, where, getFromDate(), getToDate(), getPeriodOption(), false));
    }

    @Override
    public String getYAxisLabel() {
        // The company currency is appended to the axis label, for example "<label> - USD".
        return Util.getString("DailySalesAmountChartUI.YAxisLabel")
                + " - " + CompanySettingServerActionManager.getInstance().getCompanyCurrency();
    }

    @Override
    public String getTipString() {
        return Util.getString("DailySalesAmountChartUI.Tip");
    }
}
