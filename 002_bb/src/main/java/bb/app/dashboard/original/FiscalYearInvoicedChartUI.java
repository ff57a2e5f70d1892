/*
 * Shows two monthly series for the current fiscal year, invoiced amounts and margin, held in
 * fields so the same elements are reused across loads. getHistoryData returns both server maps in
 * a two-element array. dataLoaded clears the elements, re-adds them to the box and fills them
 * month by month from those maps.
 */
package bb.app.dashboard.original;

import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.dashboard.DashboardUtil;
import bb.gui.server.AccountingServerActionManager;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import calralia.Element;
import calralia.Node;
import calralia.TDataBox;

public class FiscalYearInvoicedChartUI extends BaseChartUI {
    /**
     * Reused on every load: their values are cleared, and they are put back into the box that
     * reloadData emptied.
     */
    private Element invoicedElement = new Node();
    private Element marginElement = new Node();
    /**
     * Constructing the superclass has already started the first load. These elements are added to
     * the box here, and again by each load, as a reload empties the box.
     */
    public FiscalYearInvoicedChartUI() {
        super();

        invoicedElement.setName(CompanySettingsUtil.getString("InvoicedArMonthChart.Invoiced"));
        invoicedElement.putChartColor(Color.RED);
        invoicedElement.putChartStroke("solid.1");
        marginElement.setName(CompanySettingsUtil.getString("InvoicedArMonthChart.Margin"));
        marginElement.putChartColor(Color.green);
        marginElement.putChartStroke("solid.0");

        getDataBox().addElement(invoicedElement);
        getDataBox().addElement(marginElement);
    }

    @Override
    public Object getHistoryData() throws ServerActionException {
        // Index 0 holds the invoiced map and index 1 the margin map, which is the order dataLoaded
        // reads them in.
        Object invoiced = AccountingServerActionManager.getInstance().findCurrentFiscalYearARByMonth();
        Object margin = AccountingServerActionManager.getInstance().findCurrentFiscalYearARGrossMarginByMonth();

        return new Object[] {invoiced, margin};
    }

    @Override
    public void dataLoaded(Object vo, TDataBox box) throws ServerActionException {
        if (vo == null) {
            return;
        }
        double minValue = 0;

        Object[] data = (Object[]) vo;
        Map<String, BigDecimal> invoiced = (Map<String, BigDecimal>) data[0];
        Map<String, BigDecimal> margin = (Map<String, BigDecimal>) data[1];
        // Clearing first stops values from an earlier load from piling up in the reused elements.
        invoicedElement.clearChartValues();
        marginElement.clearChartValues();
        box.addElement(invoicedElement);
        box.addElement(marginElement);

        Set<String> keys = invoiced.keySet();
        Iterator<String> it = invoiced.keySet().iterator();
        // Labels are the short year-month form of the invoiced keys, sorted by the TreeSet.
        TreeSet<String> labels = new TreeSet<String>();
        for (String label : keys) {
            label = DashboardUtil.getShortYearMonth(label);
            labels.add(label);
        }
        // Months come from the invoiced map, and each month's margin is looked up by the same key,
        // so both series get one value per invoiced month. The lower limit is the smallest of all
        // values and 0.
        while (it.hasNext()) {
            String monthYear = it.next();
            BigDecimal invoiceValue = invoiced.get(monthYear);
            BigDecimal marginValue = margin.get(monthYear);
            invoicedElement.addChartValue(invoiceValue.doubleValue());
            marginElement.addChartValue(marginValue.doubleValue());
            minValue = Math.min(minValue, invoiceValue.doubleValue());
            minValue = Math.min(minValue, marginValue.doubleValue());

        }
        // The legend shows only when the invoiced map has entries.
        setXScaleText(labels, minValue, invoiced);
    }

    @Override
    public String getChartName() {
        return CompanySettingsUtil.getString("InvoicedArMonthChart.AccountsTitle");
    }
}
