/*
 * Offers a multi-row search form for RTV items. It filters by part, type, status, vendor, PO, date
 * type and range, buyer, entered-by, currency and account, and it builds the result list. The
 * constructor pairs labels and components in matching order, and the anonymous RTVItemListUI reads
 * each field back by index through getValue, so every getter's index depends on that order.
 * queryFromServer and getTotalCount send the same eighteen filter values to the server, and the
 * data call also passes a first index and a length for paging. Ship-to, NCR, project, requester
 * and reference document have no form field and are always sent as empty strings.
 */
package bb.app.lite2.pur.rtv;

import bb.common.Constant;
import bb.common.ReturnToVendorByDateListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.i18n.BB2Translator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.DateTypeComboBox;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.RTVRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class RTVHomePageByDateSearchPane extends HomePageMultiRowSearchPane {
	public RTVHomePageByDateSearchPane() {
		// The twelve labels line up with the twelve components: index 0 is the part browser, 5 the
		// date type, 6 and 7 the from and to dates, and 11 the company unit account picker. The
		// from date starts at ClientUtil.getMonthFirstDay().
		super(new String[] { PurchasingUtil.getString("RTVHomePageByDateSearchPane.Part"), // NOI18N
		        PurchasingUtil.getString("RTVHomePageByDateSearchPane.PartType"), // NOI18N
		        PurchasingUtil.getString("RTVHomePageByDateSearchPane.Status"), // NOI18N
		        PurchasingUtil.getString("RTVHomePageByDateSearchPane.VendorID"), // NOI18N
		        PurchasingUtil.getString("RTVHomePageByDateSearchPane.PO"), // NOI18N
		        PurchasingUtil.getString("RTVHomePageByDateSearchPane.DateType"), // NOI18N
		        PurchasingUtil.getString("RTVHomePageByDateSearchPane.DateFrom"), // NOI18N
		        PurchasingUtil.getString("RTVHomePageByDateSearchPane.To"), // NOI18N
		        PurchasingUtil.getString("RTVHomePageByDateSearchPane.Buyer"), // NOI18N
		        PurchasingUtil.getString("RTVHomePageByDateSearchPane.Enterby"), // NOI18N
		        PurchasingUtil.getString("RTVHomePageByDateSearchPane.Currency"), // NOI18N
		        PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.ACCT") }, new JComponent[] { // NOI18N
		        new PartNumberBrowsePane(), new PartTypeWithAllComboBox(),
		                new GeneralStatusComboBox(new String[] { "OPEN", "NOT APPROVED", "CLOSED", "ALL" }),
		                new AddressBrowserPickPane(Constant.CVAddressType.VENDOR), new JTextField(),
		                new DateTypeComboBox(new String[] { "RTV DATE", "REQ DATE" }),
		                new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker(), new JTextField(),
		                new JTextField(), new CurrencyComboBox(), new CompanyUnitAccountPickPane() },
		        PurchasingUtil.getString("RTVHomePageByDateSearchPane.2SearchRTVbyDate"));// NOI18N
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		RTVItemListUI ui = new RTVItemListUI() {
			{
				// This instance initializer removes the quick search pane, so this result list is
				// filtered only by the form's values.
				getOperationPane().deleteQuickSearchPane();
			}
			private String getPartNumber() {
				return (String) getValue(0);
			}

			private String getPartType() {
				return (String) getValue(1);
			}

			private String getStatus() {
				return (String) getValue(2);
			}

			private String getShipTo() {
				return "";
			}

			private String getVendorID() {
				return (String) getValue(3);
			}

			private String getPo() {
				return (String) getValue(4);
			}

			private String getNcr() {
				return "";
			}

			// Returns true only when the date type combo holds "RTV DATE". Any other value, such
			// as "REQ DATE", gives false, and that boolean is what the server receives as the date
			// type.
			private boolean getDateType() {
				return "RTV DATE".equals(getValue(5));
			}

			private Date getFromDate() {
				return (Date) getValue(6);
			}

			private Date getToDate() {
				return (Date) getValue(7);
			}

			private String getProject() {
				return "";
			}

			private String getRequester() {
				return "";
			}

			private String getBuyer() {
				return (String) getValue(8);
			}

			private String getEnterBy() {
				return (String) getValue(9);
			}

			private String getRefDoc() {
				return "";
			}

			private String getCurrency() {
				return (String) getValue(10);
			}

			// The account picker's value is read as a String array: index 0 is the company unit
			// and index 1 the account number.
			private String getAccountNumber() {
				return (((String[]) getValue(11)))[1];
			}

			private String getCompanyUnit() {
				return (((String[]) getValue(11)))[0];
			}

			public Class getVOClass() {
				return ReturnToVendorByDateListResult.class;
			}

			// Rows are fetched one page at a time, starting at firstIndex and returning at most
			// maxLength results, with every filter read fresh from the form.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findReturnToVendorItemsListResults(getPartNumber(),
				        getPartType(), getStatus(), getShipTo(), getVendorID(), getPo(), getNcr(), getAccountNumber(),
				        getCompanyUnit(), getDateType(), getFromDate(), getToDate(), getProject(), getRequester(),
				        getBuyer(), getEnterBy(), getRefDoc(), getCurrency(), firstIndex, maxLength);
			}

			// The count takes the same filters, in the same order as the data query but without
			// paging, so the total matches the rows that can be paged.
			public int getTotalCount() throws ServerActionException {
				return PurchasingServerActionManager.getInstance().getReturnToVendorItemsListResultsCount(
				        getPartNumber(), getPartType(), getStatus(), getShipTo(), getVendorID(), getPo(), getNcr(),
				        getAccountNumber(), getCompanyUnit(), getDateType(), getFromDate(), getToDate(), getProject(),
				        getRequester(), getBuyer(), getEnterBy(), getRefDoc(), getCurrency());
			}

			// The attributes are registered without an element class, and the extend column is set
			// up after registration.
			public TTable createTable() {
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(getTableAttributes());
				table.initExtendColumn();
				return table;
			}

			// Each column property is the inherited prefix followed by a result field path. For
			// example, prefix + "rtvItemPk.returnToVendorNumber" gives the RTV number column,
			// drawn by RTVRenderer.
			private ArrayList<ElementAttribute> getTableAttributes() {
				ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
				att.add(HyperElementTable.createClientProperty(prefix + "rtvItemPk.returnToVendorNumber", PurchasingUtil.getString("ReturnToVendorItemListResult.RTV"), false, new RTVRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "rtvItemPk.returnToVendorItemNumber", PurchasingUtil.getString("ReturnToVendorItemListResult.Item"), false, new CenteredRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "partPk", PurchasingUtil.getString("ReturnToVendorItemListResult.Part"), false, new BB2PartRenderer()));
				// Description is the only column created without a renderer, and it is the one
				// allowed to take extra width.
				ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix + "description", PurchasingUtil.getString("ReturnToVendorItemListResult.Description"));
				elementAttribute.setExtraWidthAssignable(true);
				att.add(elementAttribute);
				att.add(HyperElementTable.createClientProperty(prefix + "quantity", PurchasingUtil.getString("ReturnToVendorItemListResult.Qty"), false, new RightRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "ship", PurchasingUtil.getString("ReturnToVendorItemListResult.QtyShipped"), false, new RightRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "costPerUnit", PurchasingUtil.getString("ReturnToVendorItemListResult.CostUnit"), false, new CostControlledDecimalRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "discount", PurchasingUtil.getString("ReturnToVendorItemListResult.Discount"), false, new RightRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "taxRate", PurchasingUtil.getString("ReturnToVendorItemListResult.TaxRate"), false, new RightRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "apNet", PurchasingUtil.getString("ReturnToVendorItemListResult.ExtPrice"), false, new CostNumberwithTwoRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "vendorId", PurchasingUtil.getString("ReturnToVendorItemListResult.Vendor"), false, new VendorRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "dateRequired", PurchasingUtil.getString("ReturnToVendorItemListResult.Delivery"), false, new DateRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "debitAccount", PurchasingUtil.getString("PurchaseOrderItemListResult.AccountNumber"), false, new ChartOfAccountRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix + "rtvistatus", PurchasingUtil.getString("ReturnToVendorItemListResult.Status"), false, new StatusRenderer()));
				return att;
			}

			// The header starts from the localized list label and then appends label-and-value
			// pairs for part, status, ship-to, vendor, PO and the two dates, each only when that
			// filter is not null. Type, buyer, entered-by, currency and account never appear in
			// it.
			public String getHeaderTitle() {
				String title = PurchasingUtil.getString("RTVHomePageByDateSearchPane.RTVList");
				if (!ClientUtil.isNullObject(getPartNumber())) {
					title = title + " " + PurchasingUtil.getString("RTVHomePageByDateSearchPane.Part") + " "
					        + getPartNumber();
				}
				if (!ClientUtil.isNullObject(getStatus())) {
					// The status is shown through a translation key with its spaces removed. For
					// example, "NOT APPROVED" looks up "GeneralStatusComboBox.NOTAPPROVED".
					title = title + " " + PurchasingUtil.getString("RTVHomePageByDateSearchPane.Status") + " " +
					BB2Translator.getString("GeneralStatusComboBox."+getStatus().replaceAll(" ", ""));
				}
				if (!ClientUtil.isNullObject(getShipTo())) {
					title = title + " " + PurchasingUtil.getString("RTVHomePageByDateSearchPane.Shipto") + " "
					        + getShipTo();
				}
				if (!ClientUtil.isNullObject(getVendorID())) {
					title = title + " " + PurchasingUtil.getString("RTVHomePageByDateSearchPane.VendorID") + " "
					        + getVendorID();
				}
				if (!ClientUtil.isNullObject(getPo())) {
					title = title + " " + PurchasingUtil.getString("RTVHomePageByDateSearchPane.PO") + " " + getPo();
				}
				if (!ClientUtil.isNullObject(getFromDate())) {
					// Dates are shown in the local format from ClientUtil.getDateLocalString, not
					// by the Date's own toString.
					title = title + " " + PurchasingUtil.getString("RTVHomePageByDateSearchPane.DateFrom") + " "
					        + ClientUtil.getDateLocalString(getFromDate());
				}
				if (!ClientUtil.isNullObject(getToDate())) {
					title = title + " " + PurchasingUtil.getString("RTVHomePageByDateSearchPane.To") + " "
					        + ClientUtil.getDateLocalString(getToDate());
				}
				return title;
			}
		};
		return ui;
	}
}
