/*
 * Lists each customer's receivable balance split into aging buckets, and colors the customer ID
 * cell to flag held customers and customers on the server's locked list. That list is fetched
 * lazily by the first table build or render and then reused. If the first fetch fails, createTable
 * shows the error, disposes the UI and returns null. The static attribute builders fix column
 * order and renderers; the total pane reuses the first builder and addresses its columns by index,
 * so reordering columns there changes which cells it blanks, centers and colors.
 */
package bb.gui.acc.ar;

import bb.app.lite2.acc.ar.ARAgingActionManager;
import bb.common.CustomerStatementTotalResult;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.ARCustomerStatementRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class ARAgingListUI extends AbstractListUI {
	//被锁定（超出信用额度）的Customer列表。此字段保存，是由于在table渲染时要高亮这些customer
	protected Collection<CustomerVendorAddressInfoVO> customersOnCreditLimit = null;

	public ARAgingListUI() {
		//a/r aging不提供simple的查询功能
		getOperationPane().getSearchButton().removeSearchButton();
	}
	protected Class getVOClass() {
      return CustomerStatementTotalResult.class;
  	}
	protected boolean hasInfoPane() {
		return true;
	}
	public ListUIInfoPane getInfoPane() {
		return new ARAgingTotalTablePane(this);
	}

	protected TTable createTable() {
		try {
			// Loading here, before the table exists, surfaces a server error once at build time
			// rather than during painting.
			initCustomersOnCreditLimit();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
			dispose();
			return null;
		}

		HyperElementTable table =  new HyperElementTable() {

			// Only column 0, the customer ID, gets a special background. A held customer gets red,
			// which wins over the locked-list check; otherwise a row whose customer ID equals an
			// ID in the locked list gets the highlight color.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
				Component c = super.prepareRenderer(renderer, row, col);
				try {
					// Checked on every render, but after the first successful load this makes no
					// server call.
					initCustomersOnCreditLimit();
				} catch (ServerActionException e) {
					return null;
				}
				if (col == 0) {
					// Rows are BB2Node wrappers whose user object is the row's
					// CustomerStatementTotalResult.
					BB2Node node = (BB2Node) getElementByRowIndex(row);
					CustomerStatementTotalResult result = (CustomerStatementTotalResult) node.getUserObject();
					if (result.isCustomerHold())//customer被锁住，则用红色作为背景色
						c.setBackground(Color.red);
					else {
						// Linear scan of the locked list for each rendered ID cell, stopping at
						// the first match.
						Iterator<CustomerVendorAddressInfoVO> it = customersOnCreditLimit.iterator();
						CustomerVendorAddressInfoVO info = null;
						while (it.hasNext()) {
							info = it.next();
							if (info.getId().equals(result.getCustomerId())){
								c.setBackground(ColorStore.BACKGROUND_HIGHLIGHT_FIELD);//是customer列表中的ID才把相应列高亮
								break;
							}
						}
					}
				}
				return c;
			}
		};
		// Attributes are registered for BB2Node because that is the element type this table holds;
		// false selects the list renderers and the real Detail column.
		table.registerElementClassAttributes(BB2Node.class, initARAgingTableAttributes(false));
		table.setList(true);
		table.initExtendColumn();
		return table;
	}

	//只在第一次调用时从服务器加载，之后customersOnCreditLimit不再被置为null
	private void initCustomersOnCreditLimit() throws ServerActionException {
		// The company's separate customer/vendor address setting chooses between the two server
		// queries. Both ask for every row, from 0 to Integer.MAX_VALUE.
		if (customersOnCreditLimit == null) {
			if (CompanySettingsUtil.isSeparateCVAddress(this))
				customersOnCreditLimit = AddressServerActionManager.getInstance().findAllLockedCustomerWithCustomerPermission(true, 0, Integer.MAX_VALUE);
			else
				customersOnCreditLimit = AddressServerActionManager.getInstance().findAllLockedCustomer(true, 0, Integer.MAX_VALUE);
		}
	}

	protected AbstractActionManager createActionManager() {
		return new ARAgingActionManager(this);
	}

	public boolean hasTitlePane() {
		return false;
	}

	//如果isTotal为false则用于本类table的初始化。如果isTotal为true
	//则用于合计table的初始化
	public static ArrayList<ElementAttribute> initARAgingTableAttributes(boolean isTotal) {
		// Column order, which the total pane relies on by index: 0 ID, 1 customer, 2 country, 3
		// parent, 4 terms, 5 average days to pay, 6 currency, 7 total balance, 8 current, 9 to 15
		// the aging buckets from 1–30 days to over 365, and 16 Detail.
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.customerId",
				AccountingUtil.getString("ARAgingListUI.ID"),
				false,
				isTotal ? new CenteredRenderer() : new CVAddressRenderer()));

		ElementAttribute att = HyperElementTable.createClientProperty("bb2.customerName",
				AccountingUtil.getString("ARAgingListUI.Customer"), false, false);
		attributes.add(att);

		attributes.add(HyperElementTable.createClientProperty("bb2.country",
				AccountingUtil.getString("ARAgingListUI.Country"), false, false));

		attributes.add(HyperElementTable.createClientProperty("bb2.parent",
				AccountingUtil.getString("ARAgingListUI.Parent"), false, new CVAddressRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.terms",
				AccountingUtil.getString("ARAgingListUI.terms"), false, new CenteredRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.avgDaysToPay",
				AccountingUtil.getString("ARAgingListUI.AvgDaysToPay"), false));

		attributes.add(HyperElementTable.createClientProperty("bb2.currency",
				AccountingUtil.getString("ARAgingListUI.Currency"), false, new CenteredRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.totalBalance",
				AccountingUtil.getString("ARAgingListUI.TotalBalance"), false));

		attributes.add(HyperElementTable.createClientProperty("bb2.current",
				AccountingUtil.getString("ARAgingListUI.Current"), false));

		attributes.add(HyperElementTable.createClientProperty("bb2.due1To30Total",
				AccountingUtil.getString("ARAgingListUI.30Days"), false));

		attributes.add(HyperElementTable.createClientProperty("bb2.due31To60Total",
				AccountingUtil.getString("ARAgingListUI.60Days"), false));

		attributes.add(HyperElementTable.createClientProperty("bb2.due61To90Total",
				AccountingUtil.getString("ARAgingListUI.90Days"), false));

		attributes.add(HyperElementTable.createClientProperty("bb2.due91To120Total",
				AccountingUtil.getString("ARAgingListUI.120Days"), false));

		attributes.add(HyperElementTable.createClientProperty("bb2.due121To180Total",
				AccountingUtil.getString("ARAgingListUI.180Days"), false));

		attributes.add(HyperElementTable.createClientProperty("bb2.due181To365Total",
				AccountingUtil.getString("ARAgingListUI.365Days"), false));

		attributes.add(HyperElementTable.createClientProperty("bb2.due366Total",
				AccountingUtil.getString("ARAgingListUI.366moreDays"), false));

		// In total tables the Detail column is bound to an empty property name instead of the
		// detail text, while keeping the statement renderer.
		attributes.add(HyperElementTable.createClientProperty(isTotal ? "" : "bb2.text:Detail",
				AccountingUtil.getString("ARAgingListUI.Detail"), false,
				new ARCustomerStatementRenderer(), false, true));

		return attributes;
	}
	
	//如果isTotal为false则用于本类table的初始化。如果isTotal为true
	//则用于合计table的初始化
		public static ArrayList<ElementAttribute> initARAgingTableAttributes(boolean isTotal,boolean printTerms, boolean printAvgDaysToPay) {
			// Variant with optional terms and average-days columns and no parent or Detail column;
			// it passes true instead of false for the customer-name column. With both flags off it
			// yields 13 columns and with both on 15, so the total pane's index rules, written for
			// the first builder's 17 columns, do not carry over to it.
			ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
			attributes.add(HyperElementTable.createClientProperty("bb2.customerId",
					AccountingUtil.getString("ARAgingListUI.ID"),
					false,
					isTotal ? new CenteredRenderer() : new CVAddressRenderer()));

			ElementAttribute att = HyperElementTable.createClientProperty("bb2.customerName",
					AccountingUtil.getString("ARAgingListUI.Customer"), false, true);
			
			attributes.add(att);
			attributes.add(HyperElementTable.createClientProperty("bb2.country",
					AccountingUtil.getString("ARAgingListUI.Country"), false, false));

			if (printTerms) {
				attributes.add(HyperElementTable.createClientProperty("bb2.terms",
					AccountingUtil.getString("ARAgingListUI.Terms"), false, new CenteredRenderer()));	
			}

            if (printAvgDaysToPay) {
            	attributes.add(HyperElementTable.createClientProperty("bb2.avgDaysToPay",
    				AccountingUtil.getString("ARAgingListUI.AvgDaysToPay"), false));
            }

			attributes.add(HyperElementTable.createClientProperty("bb2.currency",
					AccountingUtil.getString("ARAgingListUI.Currency"), false, new CenteredRenderer()));

			attributes.add(HyperElementTable.createClientProperty("bb2.totalBalance",
					AccountingUtil.getString("ARAgingListUI.TotalBalance"), false));

			attributes.add(HyperElementTable.createClientProperty("bb2.current",
					AccountingUtil.getString("ARAgingListUI.Current"), false));

			attributes.add(HyperElementTable.createClientProperty("bb2.due1To30Total",
					AccountingUtil.getString("ARAgingListUI.30Days"), false));

			attributes.add(HyperElementTable.createClientProperty("bb2.due31To60Total",
					AccountingUtil.getString("ARAgingListUI.60Days"), false));

			attributes.add(HyperElementTable.createClientProperty("bb2.due61To90Total",
					AccountingUtil.getString("ARAgingListUI.90Days"), false));

			attributes.add(HyperElementTable.createClientProperty("bb2.due91To120Total",
					AccountingUtil.getString("ARAgingListUI.120Days"), false));

			attributes.add(HyperElementTable.createClientProperty("bb2.due121To180Total",
					AccountingUtil.getString("ARAgingListUI.180Days"), false));

			attributes.add(HyperElementTable.createClientProperty("bb2.due181To365Total",
					AccountingUtil.getString("ARAgingListUI.365Days"), false));

			attributes.add(HyperElementTable.createClientProperty("bb2.due366Total",
					AccountingUtil.getString("ARAgingListUI.366moreDays"), false));

			return attributes;
		}


}
