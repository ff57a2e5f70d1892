/*
 * Offers a From/To date search that lists customer addresses lacking tax information, one row per
 * customer ID, name and zip code. The result list is built inline with paging and single-row
 * search hidden. Both its count and its query ask the server for the same date range, and the
 * query returns the whole list. Each row has a Detail link that opens an invoice search for that
 * customer over the same dates. The list title is always rebuilt from the selected dates.
 */
package pos.report;

import bb.common.ZipcodeTotalsResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;

import pos.swing.PosCustomerRenderer;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class AddressesNoTaxInfoSearchPane extends HomePageMultiRowSearchPane {
	public AddressesNoTaxInfoSearchPane() {
		super(
				new String[] { AccountingUtil.getString("ARHomepageSearchSalesTaxByShippedDate.From"),
						AccountingUtil.getString("ARHomepageSearchSalesTaxByShippedDate.To") },
				new JComponent[] { new JDatePicker(null), new JDatePicker(null) },
				CompanySettingsUtil.getString("AddressesNoTaxInfoSearchPane.AllAddressesNOTaxInfo"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// The instance initializer hides paging and the quick search, because queryFromServer
		// returns the complete list in one call.
		AbstractListUI ui = new AbstractListUI() {
			{
				// 隐藏掉翻页
				getPagingPane().setVisible(false);
				// 隐藏单行查询
				getOperationPane().getSearchPane().setVisible(false);
			}

			// Index 0 and index 1 are the From and To pickers from the constructor. setTitle
			// treats a null value as unset.
			private Date getFromDate() {
				return (Date) getValue(0);
			}

			private Date getToDate() {
				return (Date) getValue(1);
			}

			@Override
			public int getTotalCount() throws ServerActionException {
					// Refreshes the title from the current dates before each count. The empty
					// argument is replaced by the setTitle override below.
					setTitle("");
				// Issues the same server request as queryFromServer, and a null result counts as
				// 0.
				List<ZipcodeTotalsResult> list = CompanySettingServerActionManager.getInstance().getAddressesNoTaxInfo(getFromDate(),getToDate());
				return list == null ? 0 : list.size();
			}

			@Override
			protected Class getVOClass() {
				return ZipcodeTotalsResult.class;
			}

			@Override
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// firstIndex and maxLength are not used, so the full list for the date range comes
				// back.
				return CompanySettingServerActionManager.getInstance().getAddressesNoTaxInfo(getFromDate(),getToDate());
			}

			@Override
			protected TTable createTable() {
				final HyperElementTable table = new HyperElementTable();
				table.setRowHeight(35);
				table.registerElementClassAttributes(BB2Node.class, getElementAttributes());
				table.initExtendColumn();
				// This key matches the Detail column defined in getElementAttributes, which links
				// the action to that column.
				table.setHyperAction("bb2.text:Detail", new HyperLinkAction() {
					@Override
					public void hyperLinkClicked(int row, int column, Object value) {
						Date fromDate = getFromDate();
						Date toDate = getToDate();
						BB2Node node = (BB2Node) table.getElementByRowIndex(row);
						ZipcodeTotalsResult result = (ZipcodeTotalsResult) node.getUserObject();
						// Builds an invoice search for the clicked row's customer and date range
						// and triggers it by clicking its search button.
						new PosInvoiceSearchPane("", result.getCustomerID(), "", fromDate, toDate)
						.getSearchButton().doClick();
					}
				});
				return table;
			}

			private ArrayList<ElementAttribute> getElementAttributes() {
				ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
				String prefix = "bb2.";
				att.add(HyperElementTable.createClientProperty(prefix + "customerID",
						CompanySettingsUtil.getString("RunningAccountItemOrderListUI.CustomerId"), false, new PosCustomerRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "customerName",
						AccountingUtil.getString("DepositSummaryTable.customerName"),
						false, new LeftRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "zipCode",
						CompanySettingsUtil.getString("AddressesNoTaxInfoSearchPane.Zip"),
						false, new LeftRenderer()));
				att.add(HyperElementTable.createClientProperty("bb2.text:Detail",
						AccountingUtil.getString("AccountBalance.Detail"),
						false, new CenteredHyperRenderer()));
				return att;
			}

			public void setTitle(String title) {
				// The argument is discarded. For example, with only a From date set, the title is
				// the localized heading plus " From " and that date, with no " to " part.
				title = CompanySettingsUtil.getString("AddressesNoTaxInfoSearchPane.AllAddressesNOTaxInfo");
				if (getFromDate() != null) {
					title += " From " + ClientUtil.getDateLocalString(getFromDate());
				}
				if (getToDate() != null) {
					title += " to " + ClientUtil.getDateLocalString(getToDate());
				}
				super.setTitle(title);
			}

		};
		ui.setTitle("");
		return ui;
	}
}
