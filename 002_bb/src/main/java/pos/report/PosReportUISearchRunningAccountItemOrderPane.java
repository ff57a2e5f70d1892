/*
 * Builds a search form for running-account order items and opens a paged result list driven by the
 * values the user enters. The constructor pairs thirteen localized labels with thirteen input
 * components in a fixed order. getSearchResultUI returns an anonymous list UI whose getters read
 * those inputs back by position and send the same filter set to the server for rows, for a row
 * count and for a totals object. The same UI also adds a totals table to the top of each printed
 * PDF page and writes totals rows when exporting to a spreadsheet.
 */
package pos.report;

import bb.common.AccountingTotalMoneyResult;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.PayableMethodComboBox;
import bb.gui.base.PosOrderTypeComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

import jxl.write.WritableSheet;

import calralia.table.TTable;

public class PosReportUISearchRunningAccountItemOrderPane extends HomePageMultiRowSearchPane {

	public PosReportUISearchRunningAccountItemOrderPane() {
		// The label array and the component array are parallel, so label i describes component i.
		// The casts in getSearchResultUI rely on this order: indexes 1 and 2 are customer pickers
		// read as String[], and indexes 4 and 5 are date pickers read as Date. Inserting or moving
		// a field means updating every index below.
		super(new String[] {
			CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.RaoNumber"),
			CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.IncludeCustoerId"),
			CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.excludeCustoerId"),
			CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.PayableMethod"),
			CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.FromDate"),
			CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.ToDate"),
			CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.PartNumber"),
			CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.PartType"),
			CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.OrderType"),
			EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Description"),
			EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Model"),
			EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.CommodityCode"),
			EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.ProductCode"),
		}, new JComponent[] {
			new JTextField(),
			new AddressBrowserPickPane(true, Constant.CVAddressType.CUSTOMER),
			new AddressBrowserPickPane(true, Constant.CVAddressType.CUSTOMER),
			new PayableMethodComboBox(),
			new JDatePicker(),
			new JDatePicker(),
			new PartNumberBrowsePane(),
			new PartTypeWithAllComboBox(),
			new PosOrderTypeComboBox(),
			new JTextField(),
			new JTextField(),
			new JTextField(),
			new JTextField(),

		}, CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.Title"));
	}

	@Override
	public ClientUI getSearchResultUI() throws ServerActionException {
		// Each getter calls getValue at the moment it is used rather than storing values up front.
		// Paging, counting and totals therefore always use the criteria as they stand when the
		// server call is made.
		RunningAccountItemOrderListUI ui = new RunningAccountItemOrderListUI() {

			/**
			 * custom query condition from search condition
			 */
			private String getRaoNumber() {
				// The cast assumes the component at this position returns a String. If the
				// constructor order changes, this throws ClassCastException when the query runs.
				return (String) getValue(0);
			}

			private String[] getIncludeCustoerId() {
				// Indexes 1 and 2 are both customer pickers. The first supplies customers to
				// include and the second customers to exclude, each passed to the server as a
				// String[].
				return (String[]) getValue(1);
			}

			private String[] getExcludeCustoerId() {
				return (String[]) getValue(2);
			}

			private String getPayableMethod() {
				return (String) getValue(3);
			}

			// From and to dates come from the two JDatePicker components at indexes 4 and 5.
			private java.util.Date getFromDate() {
				return (java.util.Date) getValue(4);
			}

			private java.util.Date getToDate() {
				return (java.util.Date) getValue(5);
			}

			private String getPartNumber() {
				return (String) getValue(6);
			}

			private String getPartType() {
				return (String) getValue(7);
			}

			private String getOrderType() {
				return (String) getValue(8);
			}

			private String getDescription() {
				return (String) getValue(9);
			}

			private String getModel() {
				return (String) getValue(10);
			}

			private String getCommodityCode() {
				return (String) getValue(11);
			}

			private String getProductCode() {
				return (String) getValue(12);
			}

			// Passes firstIndex and maxLength so the server returns one page of rows. Order type
			// comes before the literal false and part number after it, which is a different order
			// from the form fields. The final true is passed only here and in findRaoTotal.
			public Collection queryFromServer(int firstIndex, int maxLength)
					throws ServerActionException {
				return CompanySettingServerActionManager.getInstance().findRunningAccountOrderItems(getRaoNumber(), getIncludeCustoerId(), getExcludeCustoerId(), getPayableMethod(), getFromDate(), getToDate(), getOrderType(), false, getPartNumber(), getPartType(),getDescription(),getModel(),getCommodityCode(),getProductCode(),true, firstIndex, maxLength);
			}

			// Takes the same fourteen filter arguments as queryFromServer, without the trailing
			// flag or paging. The count and the pages stay consistent only while both calls, and
			// findRaoTotal, receive identical criteria.
			public int getTotalCount() throws ServerActionException {
				return CompanySettingServerActionManager.getInstance().getRunningAccountOrderItemCount(getRaoNumber(), getIncludeCustoerId(), getExcludeCustoerId(), getPayableMethod(), getFromDate(), getToDate(), getOrderType(), false, getPartNumber(), getPartType(),getDescription(),getModel(),getCommodityCode(),getProductCode());
			}

			@Override
			public Object getInfoPaneData() throws ServerActionException {
				// Supplies the totals shown in the info pane. printTotalXLS casts the data it
				// receives to AccountingTotalMoneyResult.
				return CompanySettingServerActionManager.getInstance().findRaoTotal(getRaoNumber(), getIncludeCustoerId(), getExcludeCustoerId(), getPayableMethod(), getFromDate(), getToDate(), getOrderType(), false, getPartNumber(), getPartType(),getDescription(),getModel(),getCommodityCode(),getProductCode(), true);
			}

			@Override
			protected TTable createTable() {
				HyperElementTable table = new HyperElementTable();
				table.setRowHeight(35);
				// Row height is 35 pixels. BB2Node rows get their column attributes from
				// getElementAttributes(true) before the extra columns are set up.
				table.registerElementClassAttributes(BB2Node.class, getElementAttributes(true));
				table.initExtendColumn();
				return table;
			}

			public int getTopMargin() {
				// A 140-point top margin leaves space above the body for the centered heading and
				// the totals table that onEndPage draws there.
				return 140;
			}

			public PrintPageEvents getPageEvent() throws Exception {
				// onEndPage runs after each page is finished, so every printed page gets its own
				// heading and totals block.
				PrintPageEvents event = new PrintPageEvents(null, true) {
					public void onEndPage(PdfWriter writer, Document document) {
						super.onEndPage(writer, document);
						try {

						    PdfContentByte cb = writer.getDirectContent();
						    String headerStr=CompanySettingsUtil.getString("RunningAccountItemOrderListUI.RAO");
						    String head=CompanySettingsUtil.getString("RunningAccountItemOrderListUI.RAO");
							// The template width is measured at size 12 while the text is drawn at
							// size 11, so the text fits inside its 12-point-tall template, raised
							// 4 points by the text matrix.
							float dateLen = TemplateGenerator.getWidthPoint(headerStr, 12);
							float dateLen2 = TemplateGenerator.getWidthPoint(head, 12);
							PdfTemplate header = cb.createTemplate(dateLen, 12);
							PdfTemplate header2 = cb.createTemplate(dateLen2, 12);
							// Centers the heading template horizontally. For example, if right()
							// is 550 and the text is 100 wide, x is 225, and it sits 100 points
							// below the top of the page.
							cb.addTemplate(header2, (document.right() - dateLen2 )/ 2, document.getPageSize().height() - 100);
							header.beginText();
							header.setTextMatrix(0, 4);
							TemplateGenerator.showText(header, headerStr, 11);
							header.endText();
							header2.beginText();
							header2.setTextMatrix(0, 4);
							TemplateGenerator.showText(header2, head, 11);
							header2.endText();
							//覆盖页头信息
							PdfPTable table = new PdfPTable(6);
							table.setTotalWidth(document.right() - document.left());
							table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
							table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.UnitTotal")), PrintConstant.TITLE_FONT_8));
							table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalDiscount")), PrintConstant.TITLE_FONT_8));
							table.addCell(TemplateGenerator.getPhraseFromText(CompanySettingsUtil.getString("PosListUIInfoPane.TotalTax"), PrintConstant.TITLE_FONT_8));
							table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.GrandTotal")), PrintConstant.TITLE_FONT_8));
							table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.AvgMargin")), PrintConstant.TITLE_FONT_8));
							table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.StdMargin")), PrintConstant.TITLE_FONT_8));
							// The totals are fetched on every page. If the result is not an
							// AccountingTotalMoneyResult, the cast fails and the catch below
							// reports it.
							AccountingTotalMoneyResult total = (AccountingTotalMoneyResult) getPrintTotalData();
							table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getUnitTotal()),PrintConstant.VALUE_FONT_8));
							table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getDiscountTotal()),PrintConstant.VALUE_FONT_8));
							table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getTotalTax()),PrintConstant.VALUE_FONT_8));
							table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()),PrintConstant.VALUE_FONT_8));
							// Each margin column shows the amount and its percentage in one cell,
							// joined with a slash and followed by a percent sign.
							table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getAvgMargin())+"/"+ClientUtil.getNumberStringWithTwoDigits(total.getAvgMarginPercent())+"%",PrintConstant.VALUE_FONT_8));
							table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getStdMargin())+"/"+ClientUtil.getNumberStringWithTwoDigits(total.getStdMarginPercent())+"%",PrintConstant.VALUE_FONT_8));
							// setTotalWidth is called first so getTotalHeight can be computed.
							// Writing rows 0 to -1 outputs every row, with the table's top edge at
							// top() plus its height plus 10, so its bottom lies 10 points above
							// the body area.
							table.writeSelectedRows(0, -1, document.left(), document.top() + table.getTotalHeight() + 10, writer.getDirectContent());


						}
						catch (Exception e) {
							// The error is shown to the user instead of being thrown, so one
							// failed header does not stop the rest of the print job.
							ClientUtil.showException(e);
						}
					}
				};
				return event;
			}

			// Writes a label row and then a value row, both starting at column 2 and filling
			// columns 2 to 7. For example, with currentRow 10, labels go in row 11, values go in
			// row 12, and the method returns 13 as the next free row.
			public int printTotalXLS(int currentRow, WritableSheet sheet, Object data, PrintJobSwingWorker worker) throws Exception {
			AccountingTotalMoneyResult total = (AccountingTotalMoneyResult) data;
			int i=2;
				worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.UnitTotal")), ++currentRow,i++, sheet);
				worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalDiscount")), currentRow, i++, sheet);
				worker.addXLSCell(CompanySettingsUtil.getString("PosListUIInfoPane.TotalTax"), currentRow, i++, sheet);
				worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.GrandTotal")), currentRow, i++, sheet);
				worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.AvgMargin")), currentRow, i++, sheet);
				worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.StdMargin")), currentRow, i++, sheet);
				// Resetting the column index makes each value land directly under its label.
				i=2;
				// Unit total, discount and tax are passed as the raw values. Grand total and the
				// two margins are passed as formatted strings, so those cells hold text.
				worker.addXLSCell(total.getUnitTotal(),++currentRow,i++, sheet);
				worker.addXLSCell(total.getDiscountTotal(), currentRow, i++, sheet);
				worker.addXLSCell(total.getTotalTax(), currentRow, i++, sheet);
				worker.addXLSCell(StringUtil.removeLastColon(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal())), currentRow, i++, sheet);
				worker.addXLSCell(ClientUtil.getNumberStringWithTwoDigits(total.getAvgMargin())+"/"+ClientUtil.getNumberStringWithTwoDigits(total.getAvgMarginPercent())+"%", currentRow, i++, sheet);
				worker.addXLSCell(ClientUtil.getNumberStringWithTwoDigits(total.getStdMargin())+"/"+ClientUtil.getNumberStringWithTwoDigits(total.getStdMarginPercent())+"%", currentRow, i++, sheet);

				return ++currentRow;
			}



		};
		// The window title and the header title use the same localized string.
		ui.setTitle(CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Title"));
		ui.setHeaderTitle(CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Title"));
		return ui;
	}


}
