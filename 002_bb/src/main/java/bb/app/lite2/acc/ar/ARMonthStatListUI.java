/*
 * Abstract list screen over per-customer monthly AR results (MonthSoOrArByCustomerResult rows),
 * with an info pane. It keeps a status string for filtering. Its nested renderer turns a clicked
 * month-amount cell into a date-range invoice search for that customer, passing along the list's
 * current status.
 */
package bb.app.lite2.acc.ar;

import bb.common.MonthSoOrArByCustomerResult;
import bb.common.YearMonthManager;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.swing.NumberCenteredHyperRenderer;
import bb.gui.swing.renderer.CustomRenderer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

public abstract class ARMonthStatListUI extends AbstractListUI
{
	/**
	 * The status is empty until setStatus is called; it is handed to each invoice search opened
	 * from this list.
	 */
	String status = "";

	public ARMonthStatListUI()
	{
		super(false);
	}

	@Override
	protected boolean hasInfoPane()
	{
		return true;
	}

	@Override
	protected Class getVOClass()
	{
		return 	MonthSoOrArByCustomerResult.class;
	}
	
	@Override
	public String getHeaderTitle() 
	{
		return AccountingUtil.getString("ARhomePageMonthReportByCustomerID.CustomerARStatReport");
	}
  
	public String getStatus() {
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
	
    public static class ARMonthStatAmountRenderer extends NumberCenteredHyperRenderer implements CustomRenderer
	{
    	String monthDisplayName = "";
    	ARMonthStatListUI listUI = null;
    	
    	@Override
    	public Component getTableCellRendererComponent(JTable table,
    			Object value, boolean isSelected, boolean hasFocus, int row,
    			int column)
    	{
    		// The renderer instance is reused for many cells, so these fields hold whatever the
    		// most recent render call set. actionPerformed reads them.
    		monthDisplayName = table.getColumnName(column);
    		listUI = (ARMonthStatListUI)ClientUtil.getClientUIForComponent(table);
    		return super.getTableCellRendererComponent(table, value, isSelected,
    				hasFocus, row, column);
    	}

    	@Override
    	public void actionPerformed(Component parent, Object value)
    	{
    		MonthSoOrArByCustomerResult v = (MonthSoOrArByCustomerResult)value;
    		
    		// Each non-null month key is formatted as a short month name plus a two-digit year,
    		// and compared case-insensitively with the rendered column header. The first match
    		// wins.
    		Object[] months = v.getMonthAmountMap().keySet().toArray();
    		String monthValue = "";    		
    		if (months!=null) {
    			for (int i=0; i<months.length; i++) {
    				if (months[i] == null)
    					continue;
    				String month = months[i].toString();
    				Date date = YearMonthManager.getMonthFirstDate(month);
    				String monthDisplayName = new SimpleDateFormat("MMMyy").format(date);
    				if (this.monthDisplayName.equalsIgnoreCase(monthDisplayName)) {
    					monthValue = month;
    					break;
    				}	
    			}
    		} 

    		// monthValue keeps its "" start value if no key matched the column name. Otherwise the
    		// range runs from the first to the last date of the matched month.
    		Date from = YearMonthManager.getMonthFirstDate(monthValue);
    		Date to = YearMonthManager.getMonthEndDate(monthValue);
    		String id = v.getCustomerId();
    		ARHomePageSearchInvoiceByDatePane pane = new ARHomePageSearchInvoiceByDatePane(id, from, to,
    				listUI.getStatus());
    		// Clicking the search button programmatically runs the search at once for this
    		// customer, range and status.
    		pane.getSearchButton().doClick();
    	}
	}
}
