/*
 * A search pane for POS invoices with seven inputs: AR number, customer, ship-to, tax type, from
 * and to dates, and an only-tax-zero checkbox. The constructor fills these inputs from its
 * arguments. getSearchResultUI picks a result view from the customer ID given at construction.
 * With an ID, it builds a read-only PosInvoiceItemList whose count, page and totals queries read
 * positions 0 to 6, cast in the same order as the pane's inputs, and send them to
 * AccountingServerActionManager. That list also draws a header and currency totals on each PDF
 * page and writes a totals block when exporting to XLS.
 */
package pos.report;

import bb.common.AccountingTotalMoneyResult;
import bb.common.BB2Util;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TaxTypeComboBox;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import jxl.write.WritableSheet;

public class PosInvoiceSearchPane extends HomePageMultiRowSearchPane {

	/**
	 * Set once in the constructor and read only by getSearchResultUI to choose the result view;
	 * editing the customer input later does not change it.
	 */
	private String customerID;
	
	/**
	 * The label array and the component array must keep the same order, because the
	 * getInputComponent casts below depend on position; both index 1 and index 2 are customer
	 * address pickers.
	 */
	public PosInvoiceSearchPane(String customerId, String shipToId, String taxType,
			Date fromDate, Date toDate) {
		super(
				new String[] {
						CompanySettingsUtil.getString("PosCheckSheetPane.ArNumber"),
						CompanySettingsUtil.getString("PosCheckSheetPane.CustomerID"),
						StringUtil.addLastColon(CompanySettingsUtil.getString("ZipCodeTaxUI.shipToID")),
						AddressUtil
								.getString("UWCVAddressVendorInfoPane.TaxType"),
						CompanySettingsUtil.getString("PosCheckSheetPane.FromDate"),
						CompanySettingsUtil.getString("PosCheckSheetPane.ToDate"),
						CompanySettingsUtil.getString("PosCheckSheetPane.OnlyShowTaxZero"),
						},
				new JComponent[] {new JTextField(),
						new AddressBrowserPickPane(false,
								Constant.CVAddressType.CUSTOMER),
								new AddressBrowserPickPane(false,
										Constant.CVAddressType.CUSTOMER),
						new TaxTypeComboBox(),
						new JDatePicker(ClientUtil.getMonthFirstDay()),
						new JDatePicker(),
						new JCheckBox(),
						}, AccountingUtil
						.getString("ARHomePageByDateSearchPane.2SearchbyDate"));
		// The constructor arguments then overwrite the default month-first-day from date, and the
		// checkbox is always switched on whatever the caller passed.
		this.customerID = customerId;
		((AddressBrowserPickPane) getInputComponent(1)).setText(customerId);
		((AddressBrowserPickPane) getInputComponent(2)).setText(shipToId);
		((TaxTypeComboBox) getInputComponent(3)).setSelectedItem(taxType);
		((JDatePicker) getInputComponent(4)).setSelectedDate(fromDate);
		((JDatePicker) getInputComponent(5)).setSelectedDate(toDate);
		((JCheckBox) getInputComponent(6)).setSelected(true);
	}
	
	public ClientUI getSearchResultUI() throws ServerActionException{
		// A non-empty customer ID gives the read-only inline list. An empty or null ID gives
		// PosInvoiceSearchList instead.
		if(BB2Util.isNotEmptyString(customerID)){
		// An anonymous subclass whose instance initializer runs after the PosInvoiceItemList
		// constructor, so the operation and title panes already exist when it disables add, edit
		// and refresh and hides refresh and the title.
		PosInvoiceItemList ui = new PosInvoiceItemList() {
			{
				this.getOperationPane().getAddButton().setEnabled(false);
				this.getOperationPane().getEditButton().setEnabled(false);
				this.getOperationPane().getRefreshButton().setEnabled(false);
				this.getOperationPane().getRefreshButton().setVisible(false);
				this.getTitlePane().setVisible(false);
			}

			private String getArNumber(){
				return (String)this.getValue(0);
			}
			
			private String getCustomerID() {
				return (String) this.getValue(1);
			}
			
			private String getShipToID() {
				return (String) this.getValue(2);
			}

			private String getTaxType() {
				return (String) this.getValue(3);
			}

			// Each read also stores the date through setFromDate, so every count, page or totals
			// query records the from date it actually used; getToDate does the same for the to
			// date.
			private Date getFromDate() {
				Date fromDate = (Date) this.getValue(4);
				this.setFromDate(fromDate);
				return fromDate;
			}

			private Date getToDate() {
				Date toDate = (Date) this.getValue(5);
				this.setToDate(toDate);
				return toDate;
			}
			
			// Unboxes the value, so position 6 must hold a Boolean.
			private boolean isOnlyShowZero() {
				return (Boolean) this.getValue(6);
			}

			// Passes the same filter arguments and boolean literals (true, false, true) as
			// queryFromServer and getInfoPaneData, minus paging. Keep the three calls in step so
			// the count, the page and the totals describe the same rows.
			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance()
						.getInvoiceByDateCountForPos(true, getArNumber(),getCustomerID(), false,
								getFromDate(), getToDate(), getTaxType(),
								isOnlyShowZero(),true,getShipToID());
			}

			public Collection queryFromServer(int firstIndex, int maxLength)
					throws ServerActionException {
				Collection result = AccountingServerActionManager
						.getInstance()
						.findInvoiceByDateForPos(true, getArNumber(),getCustomerID(),
								false, getFromDate(), getToDate(),
								getTaxType(), isOnlyShowZero(), true,getShipToID(),firstIndex,
								maxLength);
				// The fetched page is stored with setData before it is returned to the caller.
				setData(result);
				return result;
			}

			public Object getInfoPaneData() throws ServerActionException {
				return AccountingServerActionManager.getInstance()
						.findARTotalMoneyByDateForPos(true, getArNumber(),getCustomerID(),
								false, getFromDate(), getToDate(),
								getTaxType(), isOnlyShowZero(),true,getShipToID());
			}

			@Override
			public int getTopMargin() {
				// Leaves room at the top of each page for the header template drawn 100 points
				// below the page top and for the totals table written above document.top().
				return 140;
			}

			public PrintPageEvents getPageEvent() throws Exception {
				// Runs the base end-of-page handling first, then adds this list's header text and
				// currency totals table to each finished page.
				PrintPageEvents event = new PrintPageEvents(null, true) {
					public void onEndPage(PdfWriter writer, Document document) {
						super.onEndPage(writer, document);
						try {
							PdfContentByte cb = writer.getDirectContent();
							String headerStr = AccountingUtil
									.getString("ARHomePageByDateSearchPane.2SearchbyDate");
							String head = AccountingUtil
							.getString("ARHomePageByDateSearchPane.2SearchbyDate");
							// The width is measured at size 12 while the text is shown at size 11,
							// so the template is slightly wider than its text.
							float dateLen = TemplateGenerator
									.getWidthPoint(headerStr, 12);
							float dateLen2 = TemplateGenerator
									.getWidthPoint(head, 12);
							PdfTemplate header = cb.createTemplate(dateLen,
									12);
							PdfTemplate header2 = cb.createTemplate(dateLen2,
							12);
							// The template is placed before its text is written, which iText
							// allows because template content is written out later. For x, right
							// 559 and width 100 give (559 - 100) / 2 = 229.5, centred between 0
							// and the right margin.
							cb
									.addTemplate(header2, (document.right() - dateLen2) / 2,
											document.getPageSize().height() - 100);
							header.beginText();
							header.setTextMatrix(0, 4);
							TemplateGenerator.showText(header, headerStr, 11);
							header.endText();
							header2.beginText();
								header2.setTextMatrix(0, 4);
								TemplateGenerator.showText(header2, head, 11);
								header2.endText();
							// Six columns: the first row holds the six total labels, and each
							// printed currency adds exactly six value cells, which keeps later
							// rows aligned under those labels.
							PdfPTable table = new PdfPTable(6);
							table.setTotalWidth(document.right()
									- document.left());
							table.getDefaultCell().setHorizontalAlignment(
									Element.ALIGN_CENTER);
							table
									.addCell(TemplateGenerator
											.getPhraseFromText(
													StringUtil
															.removeLastColon(AccountingUtil
																	.getString("ARHomePageByDateSearchPane.TotalNet")),
													PrintConstant.TITLE_FONT_8));
							table
							.addCell(TemplateGenerator
									.getPhraseFromText(
											StringUtil
													.removeLastColon(AccountingUtil
															.getString("ARHomePageByDateSearchPane.UnitTotal")),
											PrintConstant.TITLE_FONT_8));
							table
							.addCell(TemplateGenerator
									.getPhraseFromText(
											StringUtil
													.removeLastColon(AccountingUtil
															.getString("ARHomePageByDateSearchPane.TotalDiscount")),
											PrintConstant.TITLE_FONT_8));
							table
									.addCell(TemplateGenerator
											.getPhraseFromText(
													StringUtil
															.removeLastColon(AccountingUtil
																	.getString("ARHomePageByDateSearchPane.TotalTax")),
													PrintConstant.TITLE_FONT_8));
							
							table
									.addCell(TemplateGenerator
											.getPhraseFromText(
													StringUtil
															.removeLastColon(AccountingUtil
																	.getString("ARHomePageByDateSearchPane.TotalFreight")),
													PrintConstant.TITLE_FONT_8));
							
							table
									.addCell(TemplateGenerator
											.getPhraseFromText(
													StringUtil
															.removeLastColon(AccountingUtil
																	.getString("ARHomePageByDateSearchPane.GrandTotal")),
													PrintConstant.TITLE_FONT_8));
							// A null or empty collection leaves the table with only its label row.
							Collection<AccountingTotalMoneyResult> result = (Collection) getPrintTotalData();
							if (result != null && result.size() > 0) {
								// The default-cell alignment applies only to cells added
								// afterwards, so the labels stay centred and the amounts are
								// right-aligned.
								table
										.getDefaultCell()
										.setHorizontalAlignment(
												Element.ALIGN_RIGHT);
								for (AccountingTotalMoneyResult total : result) {
									String currency = total.getCurrency();
									// only RMB and USD totals are printed
									if (!"rmb"
											.equalsIgnoreCase(currency)
											&& !"usd"
													.equalsIgnoreCase(currency)) {
										continue;
									}
									table
											.addCell(TemplateGenerator
													.getPhraseFromText(
															ClientUtil
																	.getNumberStringWithTwoDigits(total.getTotalNet()),
															PrintConstant.VALUE_FONT_8));
									table
									.addCell(TemplateGenerator
											.getPhraseFromText(
													ClientUtil
															.getNumberStringWithTwoDigits(total.getUnitTotal()),
													PrintConstant.VALUE_FONT_8));
									table
									.addCell(TemplateGenerator
											.getPhraseFromText(
													ClientUtil
															.getNumberStringWithTwoDigits(total.getDiscountTotal()),
													PrintConstant.VALUE_FONT_8));
									table
											.addCell(TemplateGenerator
													.getPhraseFromText(
															ClientUtil
																	.getNumberStringWithTwoDigits(total.getTotalTax()),
															PrintConstant.VALUE_FONT_8));
									table
									.addCell(TemplateGenerator
											.getPhraseFromText(
													ClientUtil
															.getNumberStringWithTwoDigits(total.getFreightTotal()),
													PrintConstant.VALUE_FONT_8));
								
								// The grand total carries its currency code, so "usd" with 12.5
								// gives "usd " followed by the two-digit amount, as in "usd
								// 12.50".
								table
					.addCell(TemplateGenerator
							.getPhraseFromText(
									total.getCurrency()
											+ " "
											+ ClientUtil
													.getNumberStringWithTwoDigits(total.getGrandTotal()),
									PrintConstant.VALUE_FONT_8));
								}
							}
							// Writes every row (0 to -1) starting at y = top + tableHeight + 10,
							// so the table's bottom sits 10 points above document.top(). For
							// example, top 702 and height 30 give y 742, and the table spans 742
							// down to 712.
							table.writeSelectedRows(0, -1, document.left(),
									document.top() + table.getTotalHeight()
											+ 10, writer.getDirectContent());
						} catch (Exception e) {
							// Exceptions are shown to the user instead of thrown, because
							// onEndPage declares no checked exceptions.
							ClientUtil.showException(e);
						}
					}

				};
				return event;
			}

			// Writes a label row one row below currentRow in columns 2 to 7, then one row per
			// total, with no currency filter, and returns the next free row. For example,
			// currentRow 10 with two totals puts labels on row 11 and amounts on rows 12 and 13,
			// then returns 14.
			public int printTotalXLS(int currentRow, WritableSheet sheet,
					Object data, PrintJobSwingWorker worker) throws Exception {
				Collection result = (Collection) data;
				// Column 2 is the first cell written, in the label row and in each total row.
				int i = 2;
				currentRow++;
				worker.addXLSCell(StringUtil
						.removeLastColon(AccountingUtil
								.getString("ARAgingInvoiceByIdListUI.Currency")),
						currentRow, i, sheet);
				i++;
				worker.addXLSCell(StringUtil
						.removeLastColon(AccountingUtil
								.getString("ARHomePageByDateSearchPane.UnitTotal")),
						currentRow, i, sheet);
				i++;
				worker.addXLSCell(StringUtil
						.removeLastColon(AccountingUtil
								.getString("ARHomePageByDateSearchPane.TotalDiscount")),
						currentRow, i, sheet);
				i++;
				// Unlike the PDF table, the XLS columns run currency, unit total, discount, net,
				// tax, then grand total, with no freight column; the value cells below must follow
				// the same order.
				worker.addXLSCell(StringUtil
						.removeLastColon(AccountingUtil
								.getString("ARHomePageByDateSearchPane.TotalNet")),
						currentRow, i, sheet);
				i++;
				worker.addXLSCell(StringUtil
						.removeLastColon(AccountingUtil
								.getString("ARHomePageByDateSearchPane.TotalTax")),
						currentRow, i, sheet);
				
				i++;
				worker.addXLSCell(StringUtil
						.removeLastColon(AccountingUtil
								.getString("ARHomePageByDateSearchPane.GrandTotal")),
						currentRow, i, sheet);
				
				currentRow++;
				for (Iterator it = result.iterator(); it.hasNext();) {
					AccountingTotalMoneyResult total = (AccountingTotalMoneyResult) it
							.next();
					// The column is reset to 2 for each total so every value lands under its
					// label.
					i = 2;
					worker.addXLSCell(StringUtil.removeLastColon(total
							.getCurrency()), currentRow, i, sheet);
					i++;
					
					// Unit total, discount, net and tax are passed straight to addXLSCell, while
					// the grand total below goes in as a formatted string.
					worker.addXLSCell(total.getUnitTotal(), currentRow, i,
							sheet);
					i++;
					
					worker.addXLSCell(total.getDiscountTotal(), currentRow, i,
							sheet);
					i++;
					
					worker.addXLSCell(total.getTotalNet(), currentRow, i,
							sheet);
					i++;
					worker.addXLSCell(total.getTotalTax(), currentRow, i,
							sheet);
					
					
					i++;
					worker.addXLSCell(StringUtil
							.removeLastColon(ClientUtil
									.getNumberStringWithTwoDigits(total.getGrandTotal())),
							currentRow, i, sheet);
					i++;
					currentRow++;
				}
				return currentRow;
			}
			
			// Uses the same resource key as the PDF header text and the search pane's title.
			public String getHeaderTitle() {
				return AccountingUtil
						.getString("ARHomePageByDateSearchPane.2SearchbyDate");
			}
		};
		return ui;
		}else{
			// A null or empty customer ID hands the whole pane to PosInvoiceSearchList.
			return new PosInvoiceSearchList(this);
		}
	}

}
