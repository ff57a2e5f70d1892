/*
 * Runs a general-ledger debit/credit search filtered by NCR number and other fields, shown as a
 * paged list from a home-page search pane. The constructor pairs seven labels with seven input
 * widgets in index order. The anonymous GLListUI reads those inputs back by position through
 * getValue(0) to getValue(6). The count, page, totals and header methods all build their filters
 * from those same getters before calling AccountingServerActionManager. The totals are also
 * written as a final row in PDF and spreadsheet exports.
 */
package bb.gui.quality.ncr;

import bb.common.Constant;
import bb.common.GLDebitCreditListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLDebitCreditListTotalInfoPane;
import bb.app.lite2.acc.gl.GLListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.TemplateGenerator;
import bb.gui.quality.QualityUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTextField;

import jxl.write.WritableSheet;

import calralia.table.TTable;

public class NcrHomePageScrappedGlSearchPane extends HomePageMultiRowSearchPane {
	public NcrHomePageScrappedGlSearchPane() {
		// The label array and component array must stay aligned, because the getters below read
		// values by index: 0 from-date (defaults to the first day of the month), 1 to-date, 2 NCR
		// text, 3 customer-or-vendor address, 4 part number, 5 part type, 6 product code.
		super(new String[] {
				AccountingUtil.getString("GLHomepageSearchByCreditDebit.DateofTransFrom"),
				AccountingUtil.getString("GLHomepageSearchByCreditDebit.To"),
				AccountingUtil.getString("GLHomepageSearchByCreditDebit.NCR"),
				QualityUtil.getString("NcrHomePageByDateSearchPane.VendorID"),
				QualityUtil.getString("NcrHomePageByDateSearchPane.Part"),
				QualityUtil.getString("NcrHomePageByDateSearchPane.Type"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.ProductCode")}, new JComponent[] {
				new JDatePicker(ClientUtil.getMonthFirstDay()),
				new JDatePicker(),
				new JTextField(),
				new AddressBrowserPickPane(new String[] { Constant.CVAddressType.CUSTOMER, Constant.CVAddressType.VENDOR }),
				new PartNumberBrowsePane(),
				new PartTypeWithAllComboBox(),
				new JTextField() },
				AccountingUtil.getString("NcrHomePageScrappedGlSearchPane.NCRscrappedreport"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		GLListUI glUI = new GLListUI() {
			{
				// The instance initializer removes the quick search pane from the list's operation
				// pane when the UI is built.
				this.getOperationPane().deleteQuickSearchPane();
			}

			private String getNCR() {
				return (String) this.getValue(2);
			}

			// Normalises the NCR filter before it goes to the server. A null value becomes "NCR",
			// and so does an empty string, since "" does not start with "n". A value starting with
			// n or N is passed unchanged, e.g. "Ncr12". Any other value gets the prefix, e.g.
			// "123" becomes "NCR123".
			private String getCorrectNCR() {
				String ncr = this.getNCR();
				if (ncr == null) {
					return "NCR";
				} else {
					if (!(ncr.toLowerCase().startsWith("n") || ncr.toLowerCase().startsWith("nc") || ncr
							.toLowerCase().startsWith("ncr"))) {
						return "NCR" + ncr;
					} else {
						return ncr;
					}
				}
			}

			private Date getFromDate() {
				return (Date) this.getValue(0);
			}

			private Date getToDate() {
				return (Date) this.getValue(1);
			}

			private String getPartNumber() {
				return (String) this.getValue(4);
			}

			// The combo's "ALL" entry, in any letter case, is sent as an empty string; any other
			// part type is sent as chosen.
			private String getPartType() {
				String at = (String) this.getValue(5);
				return at.equalsIgnoreCase("ALL") ? "" : at;
			}

			private String getProductCode() {
				return (String) this.getValue(6);
			}

			private String getAddressID() {
				return (String) this.getValue(3);
			}

			// These five getters, and the three below them, return empty strings that fill the AP,
			// AR, shipper, receiver and PO/WO positions of the server calls.
			private String getAP() {
				return "";
			}

			private String getAR() {
				return "";
			}

			private String getShipper() {
				return "";
			}

			private String getReceiver() {
				return "";
			}

			private String getOurPOWO() {
				return "";
			}

			protected Class getVOClass() {
				return GLDebitCreditListResult.class;
			}

			// Takes the same thirteen arguments in the same order as queryFromServer but without
			// the paging pair, so the count and the pages describe one result set.
			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getGLCreditDebitCountByConditions(
						this.getAddressID(), this.getAP(), this.getAR(), this.getCorrectNCR(), this.getShipper(),
						this.getReceiver(), this.getOurPOWO(), this.getFromDate(), this.getToDate(),
						this.getPartNumber(), this.getPartType(), this.getProductCode(), null);
			}

			// start and count select the page window; the filters are re-read from the inputs on
			// every call.
			public Collection queryFromServer(int start, int count) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findGLCreditDebitByConditions(this.getAddressID(),
						this.getAP(), this.getAR(), this.getCorrectNCR(), this.getShipper(), this.getReceiver(),
						this.getOurPOWO(), this.getFromDate(), this.getToDate(), this.getPartNumber(),
						this.getPartType(), this.getProductCode(), null, start, count);
			}

			// Builds the title from the inputs. The NCR is shown as typed, not normalised, and
			// each of the NCR, from-date and to-date parts is appended only when that value is
			// set.
			public String getHeaderTitle() {
				String t = AccountingUtil.getString("GLHomepageSearchByCreditDebit.SearchGLTransactionCreditandDebit");
				if (!ClientUtil.isNullObject(this.getNCR())) {
					t += " " + AccountingUtil.getString("GLHomepageSearchByCreditDebit.NCR") + " " + this.getNCR();
				}
				if (!ClientUtil.isNullObject(this.getFromDate())) {
					t += " " + AccountingUtil.getString("GLHomepageSearchByCreditDebit.DateofTransFrom") + " "
							+ ClientUtil.getDateLocalString(this.getFromDate());
				}
				if (!ClientUtil.isNullObject(this.getToDate())) {
					t += " " + AccountingUtil.getString("GLHomepageSearchByCreditDebit.To") + " "
							+ ClientUtil.getDateLocalString(this.getToDate());
				}
				return t;
			}

			public TTable createTable() {
				HyperElementTable table = new HyperElementTable();
				// Reuses GLListUI's AP aging column attributes, passing false, for BB2Node rows.
				table.registerElementClassAttributes(BB2Node.class, GLListUI.initAPAgingTableAttributes(false));
				table.initExtendColumn();
				// Setting for CN need to be showed
				ClientUtil.setCNglNumberVisible(table, 0, 1);
				return table;
			}

			public ListUIInfoPane getInfoPane() {
				return new GLDebitCreditListTotalInfoPane(this);
			}

			protected boolean hasInfoPane() {
				return true;
			}

			public Object getInfoPaneData() throws ServerActionException {
				// Passes literal empty strings where the other calls use the empty getters, so the
				// totals use the same filter set as the list.
				return AccountingServerActionManager.getInstance().getGLCreditDebitByConditionsTotal(getAddressID(),"","",getCorrectNCR(),"","","",
						getFromDate(),
						getToDate(), getPartNumber(), getPartType(), getProductCode(), null);
			}

			// Expects data as the Map returned by getInfoPaneData, holding DEBIT and CREDIT
			// BigDecimals; a null map leaves both null. The row is a blank cell spanning 13
			// columns for China accounts or 12 otherwise, then a blank cell, "Total", the debit
			// and the credit. It reports one added row.
			public int printTotalPdf(PdfPTable list, Object data, PrintJobSwingWorker task) throws Exception {
				PdfPCell c = new PdfPCell();
				int count = CompanySettingsUtil.isChinaAccount() ? 13 : 12;
				c.setColspan(count);
				list.addCell(c);
				Map id = (Map) (data);
				BigDecimal debit = null;
				BigDecimal credit = null;
				if (id != null) {
					debit = (BigDecimal) id.get("DEBIT");
					credit = (BigDecimal) id.get("CREDIT");
				}
				c.setColspan(1);
				c.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c = new PdfPCell();
				c.setPhrase(TemplateGenerator.getPhraseFromText("", task.getValueFont()));
				list.addCell(c);

				// write Total
				c = new PdfPCell();
				c.setPhrase(TemplateGenerator.getPhraseFromText(
						AccountingUtil.getString("GLDebitCreditListTotalInfoPane.Total"), task.getValueFont()));
				list.addCell(c);

				c.setPhrase(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(debit), task
						.getValueFont()));
				list.addCell(c);

				c.setPhrase(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(credit), task
						.getValueFont()));
				list.addCell(c);

				return 1;
			}

			// Writes into row rowBegin: "Total" in column 13, leaves 14 empty, debit in 15 and
			// credit in 16. It returns the next free row, so a rowBegin of 20 returns 21.
			public int printTotalXLS(int rowBegin, jxl.write.WritableSheet ws, Object data, PrintJobSwingWorker task)
					throws Exception {
				Map id = (Map) (data);
				BigDecimal debit = null;
				BigDecimal credit = null;
				if (id != null) {
					debit = (BigDecimal) id.get("DEBIT");
					credit = (BigDecimal) id.get("CREDIT");
				}
				// write total row
				// match the details width
				int cIndex = 13;
				// cell 13
				task.addXLSCell(AccountingUtil.getString("GLDebitCreditListTotalInfoPane.Total"), rowBegin, cIndex++, ws);
				// cell 14
				cIndex++;
				// cell 15
				task.addXLSCell(debit, rowBegin, cIndex++, ws);
				// cell 16
				task.addXLSCell(credit, rowBegin, cIndex++, ws);
				rowBegin++;
				return rowBegin;
			}
		};
		// Each call creates a fresh list UI that reads this pane's current input values.
		return glUI;
	}
}
