/*
 * Provides the All GL search pane, which has seven filter inputs: a date type combo box, a from
 * date starting on the first day of the month, a to date, a customer picker and three text fields.
 * getSearchResultUI returns an anonymous AllGLListUI whose getters read those inputs by position
 * and pass them to AccountingServerActionManager, both for the row count and for each page of
 * rows. The same filters drive the info pane total. When printing, the list adds a block of
 * per-currency totals: in PDF as a table above each page's content, with the top margin enlarged
 * to make room, and in a spreadsheet as extra rows.
 */
package bb.gui.acc.ar;

import bb.common.TotalByDateResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.homepage.AbstractListUIInfoPane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JTextField;

import jxl.write.WritableSheet;

public class ARHomePageAllGLSearchPane extends HomePageMultiRowSearchPane{

	public ARHomePageAllGLSearchPane(){
		super(new String[] { 
				AccountingUtil.getString("ARHomePageByDateSearchPane.DateType"),
				AccountingUtil.getString("ARHomePageSalesMarginSearchPane.From"),
				AccountingUtil.getString("ARHomePageSalesMarginSearchPane.To"),
				AccountingUtil.getString("ARhomePageMonthReportByCustomerID.CustomerID"),
				AccountingUtil.getString("ARHomePageAllGLSearchPane.GLNumber"),
				AccountingUtil.getString("ARHomePageAllGLSearchPane.ShipperNumber"),
				AccountingUtil.getString("ARHomePageAllGLSearchPane.SalesOrder")
		},
		new JComponent[] {
				new UnbilledDateTypeComboBox(), 
				new JDatePicker(ClientUtil.getMonthFirstDay()),
				new JDatePicker(),
				new AddressBrowserPickPane(),
				new JTextField(),
				new JTextField(),
				new JTextField()
				
		},
		AccountingUtil.getString("ARHomePageAllGLSearchPane.AllGL"));
	}

	@Override
	public ClientUI getSearchResultUI() throws ServerActionException {
		AllGLListUI ui = new AllGLListUI(){

			// getValue indexes follow the order of the component array in the constructor (0 date
			// type, 1 from, 2 to, 3 customer, 4 GL, 5 shipper, 6 sales order). Reordering the
			// inputs means changing these getters too.
			private String getDateType(){
				return (String) this.getValue(0);
			}
			
			private Date getFromDate(){
				return (Date) this.getValue(1);
			}

			private Date getToDate(){
				return (Date) this.getValue(2);
			}

			private String getCustomerId(){
				return (String) this.getValue(3);
			}

			private String getGLNumber(){
				return (String) this.getValue(4);
			}
			
			private String getShipperNumber(){
				return (String) this.getValue(5);
			}

			private String getSalesOrder(){
				return (String) this.getValue(6);
			}
			
			@Override
			public int getTotalCount() throws ServerActionException {
				// The count and the paged query get the same seven filters, so the total row count
				// agrees with the pages that queryFromServer returns for firstIndex and length.
				return AccountingServerActionManager.getInstance()
				.getAllGLCount(getFromDate(), getToDate(),
						getCustomerId(), getGLNumber(), getShipperNumber(), getSalesOrder(), getDateType());
			}

			@Override
			public Collection queryFromServer(int firstIndex, int length)	throws ServerActionException {
				return AccountingServerActionManager.getInstance()
				.findAllGLList(getFromDate(), getToDate(),
						getCustomerId(), getGLNumber(), getShipperNumber(), getSalesOrder(), getDateType(), firstIndex, length);
			}
			
			@Override
			protected boolean hasInfoPane() {
				return true;
			}
			
			@Override
			public ListUIInfoPane getInfoPane() {
				// One labeled value, read from the totalOpen property of the info pane data and
				// shown in currency format.
				return new AbstractListUIInfoPane(
					new String[] { AccountingUtil.getString("ARHomePageAllGLSearchPane.TotalNet") }, 
					new String[]{ "totalOpen@p"},
					"currency");
			}

			// The info pane total comes from the unbilled shipper item totals with the same
			// filters, the date type too.
			@Override
			public Object getInfoPaneData() throws ServerActionException {
				return AccountingServerActionManager.getInstance()
				.findUnbilledShipperItemListResultsTotal(getFromDate(), getToDate(),
						getCustomerId(), getGLNumber(), getShipperNumber(), getSalesOrder(), getDateType());
			}
			
			@Override
			public PrintPageEvents getPageEvent() throws Exception {
				return new PrintPageEvents(this.getHeaderTitle(), true) {
					@Override
					public void onEndPage(PdfWriter writer, Document document) {
						super.onEndPage(writer, document);

						// totals per currency, printed above the page content
						Collection<TotalByDateResult> result = (Collection) getPrintTotalData();
						// This is a one-column table as wide as the content area. It has a
						// centered title row (the total label with its trailing colon removed),
						// then one right-aligned row per currency: the currency code, a space,
						// then the total formatted to two digits and passed through
						// PermissionPanel.getPrice.
						PdfPTable table = new PdfPTable(1);
						table.setTotalWidth(document.right() - document.left());
						table.getDefaultCell().setHorizontalAlignment(
								Element.ALIGN_CENTER);
						table.addCell(TemplateGenerator.getPhraseFromText(
								StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageAllGLSearchPane.TotalNet")),
								PrintConstant.TITLE_FONT_8));

						table.getDefaultCell().setHorizontalAlignment(
								Element.ALIGN_RIGHT);
						for(TotalByDateResult total: result){
							table.addCell(TemplateGenerator.getPhraseFromText(
									total.getCurrency() + " " + PermissionPanel.getPrice(ClientUtil.getNumberStringWithTwoDigits(total.getTotalOpen())),
									PrintConstant.VALUE_FONT_8));	
						}
														
						int y = 4;

						// Rows 0 to -1 write the whole table. Its top is placed at document.top()
						// plus its own height plus 4, so its bottom sits 4 points above the
						// content area, in the space that getTopMargin reserves.
						table.writeSelectedRows(0, -1, document.left(),
								document.top() + table.getTotalHeight() + y,
								writer.getDirectContent());

					}
				};
			}

			@Override
			public int getTopMargin() {
				// Reserves 12 points per currency row plus one for the title row, plus the same
				// 4-point gap used in onEndPage. For example, 2 currencies give (2+1)*12 = 36, so
				// the margin becomes super + 40. With no totals the margin is only super + 4.
				int row = ((Collection) this.getPrintTotalData()).size();
				int move = 0;
				if(row != 0) {
					move += (row + 1) * 12;
				}
				return super.getTopMargin() + move + 4;
			}

			@Override
			public int printTotalXLS(int currentRow, WritableSheet wS1, Object data,
					PrintJobSwingWorker printer) throws Exception {
				
				Collection result = (Collection) data;
				
				// Totals go in spreadsheet columns 15 and 16. For example, with currentRow 10 and
				// two currencies, the header labels go on row 10, the totals on rows 11 and 12,
				// and 13 is returned as the next free row. Unlike the PDF, the amount is written
				// from totalOpen.toString() without two-digit formatting.
				int i = 15;
				printer.addXLSCell(
						StringUtil.removeLastColon(AccountingUtil.getString("ARAgingInvoiceByIdListUI.Currency")), currentRow,
						i, wS1);
				i++;
				printer.addXLSCell(
						StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageAllGLSearchPane.TotalNet")),
						currentRow++, i, wS1);
				Iterator it = result.iterator();
				while(it.hasNext()){
					TotalByDateResult total = (TotalByDateResult) it.next();
					i = 15;
					printer.addXLSCell(
							StringUtil.removeLastColon(total.getCurrency()), currentRow,
							i, wS1);
					i++;
					printer.addXLSCell(
							PermissionPanel.getPrice(total.getTotalOpen()
									.toString()), currentRow++, i, wS1);																
				}	
				return currentRow;
			}
		};
		// The result list uses the same localized title as the pane's own label.
		ui.setTitle(AccountingUtil.getString("ARHomePageAllGLSearchPane.AllGL"));
		return ui;
	}

	
	
}
