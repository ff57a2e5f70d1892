/*
 * Abstract list of sales margins per customer, with SalesMarginListResult objects as its rows. It
 * connects an ARSalesMarginActionManager for row actions, a HyperElementTable whose columns come
 * from initARSalesMarginTableAttributes, and an ARSalesMarginListUITotalPane as its info pane. The
 * column builder is public and static, so it can be used without an instance.
 */
package bb.app.lite2.acc.ar;

import bb.common.SalesMarginListResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.SalesMarginDetailRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class ARSalesMarginListUI extends AbstractListUI
{

	@Override
	protected AbstractActionManager createActionManager()
	{
		// The manager receives this list so it can read the table's date range when a row is
		// opened.
		return new ARSalesMarginActionManager(this);
	}

	@Override
	protected Class getVOClass()
	{
		return SalesMarginListResult.class;
	}

	@Override
	protected TTable createTable()
	{
		// The columns come from the static attribute list, and initExtendColumn runs after they
		// are registered.
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(BB2Node.class, initARSalesMarginTableAttributes());
		table.initExtendColumn();
		return table;
	}

	@Override
	public ListUIInfoPane getInfoPane()
	{
		// Each call creates a new total pane tied to this list.
		return new ARSalesMarginListUITotalPane(this);
	}
	
	@Override
	protected boolean hasInfoPane()
	{
		return true;
	}

	public static ArrayList<ElementAttribute> initARSalesMarginTableAttributes()
	{
		// The company currency is fetched from the server each time the columns are built.
		String currency = CompanySettingServerActionManager.getInstance().getCompanyCurrency();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();

		attributes.add(HyperElementTable.createClientProperty("bb2.customerId", AccountingUtil.getString("ARSalesMarginListUI.ID"),
				false, new CVAddressRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.customerName", AccountingUtil.getString("ARSalesMarginListUI.Customer"), false,
				true));
		attributes.add(HyperElementTable.createClientProperty("bb2.currency", AccountingUtil.getString("ARSalesMarginListUI.Currency"),
				false, new CenteredRenderer()));
		// The total net heading carries no currency, while the sales, cost and margin headings are
		// formatted with the company currency.
		attributes.add(HyperElementTable.createClientProperty("bb2.totalNet", AccountingUtil.getString("ARSalesMarginListUI.TotalNet"),
				false, new NumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.totalSales", AccountingUtil.getString("ARSalesMarginListUI.TotalNetBy",currency),false,new NumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.totalCost", AccountingUtil.getString("ARSalesMarginListUI.TotalCost", currency), false,
				new NumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.totalMargin", AccountingUtil.getString("ARSalesMarginListUI.TotalMargin",currency), false,
				new NumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.text:Detail", AccountingUtil.getString("ARSalesMarginListUI.Detail"), false,
				new SalesMarginDetailRenderer()));

		return attributes;
	}
}
