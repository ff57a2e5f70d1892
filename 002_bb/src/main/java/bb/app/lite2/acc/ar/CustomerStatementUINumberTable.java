/*
 * Aging summary table: a currency column followed by current, 1–30, 31–60, 61–90 and over-91-day
 * past-due totals and the statement total, each read from a "bb2." property of BB2Node rows. The
 * headers come from the APvendorStatementUINumberpane resource keys. The id given to setCustomerID
 * is only stored and returned by getId.
 */
package bb.app.lite2.acc.ar;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.HyperElementTable;

import free.FreeUtil;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;

public class CustomerStatementUINumberTable extends HyperElementTable {
	private String customerID;

	public CustomerStatementUINumberTable() {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(createClientProperty("bb2.currency", AccountingUtil.getString("APvendorStatementUINumberpane.Currency"), false));
		att.add(createClientProperty("bb2.current", AccountingUtil.getString("APvendorStatementUINumberpane.Current"), false));
		att.add(createClientProperty("bb2.due1To30Total", AccountingUtil.getString("APvendorStatementUINumberpane.PastDue30Days"), false));
		att.add(createClientProperty("bb2.due31To60Total", AccountingUtil.getString("APvendorStatementUINumberpane.PastDue60Days"), false));
		att.add(createClientProperty("bb2.due61To90Total", AccountingUtil.getString("APvendorStatementUINumberpane.PastDue90Days"), false));
		att.add(createClientProperty("bb2.due91Total", AccountingUtil.getString("APvendorStatementUINumberpane.PastDue91Days"), false));
		att.add(createClientProperty("bb2.totalBalance", AccountingUtil.getString("APvendorStatementUINumberpane.StatementTotal"), false));
		registerElementClassAttributes(BB2Node.class, att);
		initExtendColumn();
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
		// Every column except the first, the currency column, gets the FreeUtil.HighLighter
		// background after the superclass has prepared the cell; column 0 keeps what the
		// superclass set.
		Component render = super.prepareRenderer(renderer, row, col);
		if (col != 0)
			render.setBackground(FreeUtil.HighLighter);
		return render;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getId() {
		return customerID;
	}
}
