/*
 * Searches purchase order items by a date range and further criteria, and shows per-currency
 * totals on screen, in PDF and in spreadsheet output. The constructor lays out twelve labelled
 * criteria fields, and getSearchResultUI returns an item list whose getters read those fields back
 * by position through getValue. The list pages items with queryFromServer and getTotalCount, and
 * getInfoPaneData fetches totals with the same criteria, so rows, count and totals describe the
 * same set. In PDF output, onEndPage draws the totals as a table above each page and getTopMargin
 * reserves room for it; printTotalXLS writes them into a sheet. The order of getSearchLables and
 * getSearchComponents fixes the getValue indices used throughout.
 */
package bb.app.lite2.pur.po;

import bb.common.Constant;
import bb.common.TotalByDateResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.GeneralUtil;
import bb.gui.base.ListUIInfoPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DateTypeComboBox;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.homepage.AbstractListUIInfoPane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTextField;

import jxl.write.WritableSheet;

/**
 * His main UI will be used to search Purchase Order Items.
 *
 */

public class PurchaseOrderHomePageByDateSearchPane extends HomePageMultiRowSearchPane {
	public PurchaseOrderHomePageByDateSearchPane() {	
		// Labels and components go in as parallel arrays, so entry n of each belongs to the same
		// criterion; both arrays are built anew on each call, so each pane gets its own input
		// components.
		super(getSearchLables(), getSearchComponents(),
				PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.2SearchPObyDate"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// The getters below call getValue each time they run, so criteria are read when a query,
		// count or print runs, not when this list is built.
		PurchaseOrderItemListUI ui = new PurchaseOrderItemListUI() {			
			{
				// Runs once as the list is constructed, removing the quick-search pane from its
				// operation pane.
				this.getOperationPane().deleteQuickSearchPane();
			}
			// Index 0 is the date-type combo built with the choices PO DATE, ARRIVAL DATE and SHIP
			// DATE.
			private String getDateType() {
				return (String) getValue(0);
			}

			// Indexes 1 and 2 are the two date pickers; the from-date picker starts at
			// ClientUtil.getMonthFirstDay().
			private Date getFromDate() {
				return (Date) getValue(1);
			}

			private Date getToDate() {
				return (Date) getValue(2);
			}

			private String getPartNumber() {
				return (String) getValue(3);
			}

			private String getPartType() {
				return (String) getValue(4);
			}

			// Ship-to, project and requester have no field on this pane, so the count, page and
			// totals queries all send empty strings for them.
			private String getShipTo() {
				return "";
			}

			private String getVendorID() {
				return (String) getValue(5);
			}

			private String getProject() {
				return "";
			}

			private String getRequester() {
				return "";
			}

			private String getBuyer() {
				return (String) getValue(6);
			}

			private String getRelatedDoc() {
				return (String) getValue(7);
			}

			private String getProductCode() {
				return (String) getValue(8);
			}

			private String getCurrency() {
				return (String) getValue(9);
			}

			private String getStatus() {
				return (String) getValue(10);
			}

			// Index 11 is the company unit and account picker, whose value is read as an array
			// holding the company unit at 0 and the account number at 1.
			private String getAccountNumber() {
				return ((String[]) getValue(11))[1];
			}

			private String getCompanyUnit() {
				return ((String[]) getValue(11))[0];
			}

			private boolean getHold() {
				CompanySettingsUtil.isUseChangedApproval(null);
				return false;
			}
			
			private Map getMap() {
				Map map = new HashMap();
				map.put( "shipVia", (String) getValue( 16 ) ) ;
				return map;
			}

			// The five labels pair in order with the five result fields subTotal, totalRecOrShip,
			// totalOpen, totalTax and grandTotal, and the last argument names the currency field
			// of each result.
			public ListUIInfoPane getInfoPane() {
				return new AbstractListUIInfoPane(new String[] {
						PurchasingUtil.getString("PurchaseOrderByDateInfoPane.SubTotal"),
						PurchasingUtil.getString("PurchaseOrderByDateInfoPane.TotalReceived"),
						PurchasingUtil.getString("PurchaseOrderByDateInfoPane.TotalOpen"),
						PurchasingUtil.getString("PurchaseOrderByDateInfoPane.TotalTax"),
						PurchasingUtil.getString("PurchaseOrderByDateInfoPane.GrandTotal") }, new String[] {
						"subTotal@c", "totalRecOrShip@c", "totalOpen@c","totalTax@c","grandTotal@c"},"currency");
			}

			// Sends the same eighteen criteria in the same order as queryFromServer and
			// getTotalCount; a criterion added to one of the three calls must be added to the
			// other two, or the totals, the pages and the count will describe different sets of
			// items.
			public Object getInfoPaneData() throws ServerActionException {
				return PurchasingServerActionManager.getInstance()
						.findPoTotalByDateResults(this.getDateType(),
								this.getFromDate(), this.getToDate(),
								this.getStatus(), 
								this.getPartNumber(),
								this.getPartType(), 
								this.getShipTo(),
								this.getVendorID(),
								this.getProject(), 
								this.getRequester(),
								this.getBuyer(), this.getCurrency(),
								this.getRelatedDoc(),
								this.getAccountNumber(),
								this.getCompanyUnit(), this.getHold(),
								this.getProductCode(),
								this.getMap());
			}

			protected boolean hasInfoPane() {
				return true;
			}

			// Fetches one page of matching items, starting at firstIndex and returning at most
			// length rows.
			public Collection queryFromServer(int firstIndex, int length)
					throws ServerActionException {
				return PurchasingServerActionManager.getInstance()
						.findPurchaseOrderItemByDate(this.getDateType(),
								this.getFromDate(), this.getToDate(),
								this.getStatus(), 
								this.getPartNumber(),
								this.getPartType(), 
								this.getShipTo(),
								this.getVendorID(),
								this.getProject(), 
								this.getRequester(),
								this.getBuyer(), this.getCurrency(),
								this.getRelatedDoc(),
								this.getAccountNumber(),
								this.getCompanyUnit(), 
								this.getHold(),
								this.getProductCode(),
								this.getMap(),
								firstIndex, length);
				
			}

			// Counts every matching item so the list can size its paging, which only holds while
			// its filter matches queryFromServer.
			public int getTotalCount() throws ServerActionException {
				return PurchasingServerActionManager.getInstance()
						.getPurchaseOrderItemCountByDate(this.getDateType(),
								this.getFromDate(), this.getToDate(),
								this.getStatus(), 
								this.getPartNumber(),
								this.getPartType(), 
								this.getShipTo(),
								this.getVendorID(),
								this.getProject(), 
								this.getRequester(),
								this.getBuyer(), this.getCurrency(),
								this.getRelatedDoc(),
								this.getAccountNumber(),
								this.getCompanyUnit(), 
								this.getHold(),
								this.getProductCode(),  this.getMap());
				
			}
			
			public PrintPageEvents getPageEvent() throws Exception {
				// After the base end-of-page work, each PDF page gets a totals table drawn in the
				// space above its content.
				return new PrintPageEvents( getHeaderTitle() , true ) {
					public void onEndPage(PdfWriter writer, Document document) {
						super.onEndPage(writer, document);

						PdfPTable table = new PdfPTable(5);
						// here actually you can define the width absolutely
						table.setTotalWidth(document.right() - document.left());
						// Alignment is set on the default cell before the heading cells are added
						// and switched to right before the value cells, since each added cell
						// takes the default cell's alignment at that moment.
						table.getDefaultCell().setHorizontalAlignment( Element.ALIGN_CENTER) ;

						// header row
						table.addCell(TemplateGenerator
								.getPhraseFromText(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderByDateInfoPane.SubTotal")),
										PrintConstant.TITLE_FONT_8)) ;
						// Each heading reuses an on-screen totals label with its last colon
						// removed by StringUtil.removeLastColon.
						table.addCell(TemplateGenerator
								.getPhraseFromText(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderByDateInfoPane.TotalReceived")),
										PrintConstant.TITLE_FONT_8)) ;
						table.addCell(TemplateGenerator
								.getPhraseFromText(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderByDateInfoPane.TotalOpen")),
										PrintConstant.TITLE_FONT_8)) ;
						table.addCell(TemplateGenerator
								.getPhraseFromText(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderByDateInfoPane.TotalTax")),
										PrintConstant.TITLE_FONT_8)) ;
						table.addCell(TemplateGenerator
								.getPhraseFromText(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderByDateInfoPane.GrandTotal")),
										PrintConstant.TITLE_FONT_8)) ;

						// data rows, one per currency
						Collection result = (Collection) getPrintTotalData() ;
						// With a null or empty result only the heading row is drawn.
						if (null != result && result.size() > 0 ) {
							table.getDefaultCell().setHorizontalAlignment( Element.ALIGN_RIGHT) ;
							for (Iterator iter = result.iterator(); iter.hasNext();) {
								TotalByDateResult object = (TotalByDateResult) iter.next();
								// Each TotalByDateResult adds one row: amounts are formatted to
								// two digits and passed through PermissionPanel.getCost, and the
								// grand total is prefixed with its currency, so two currencies
								// give a heading row plus two value rows.
								table.addCell(TemplateGenerator
										.getPhraseFromText(PermissionPanel.getCost(ClientUtil.getNumberStringWithTwoDigits(object.getSubTotal())),										
												PrintConstant.VALUE_FONT_8));
								table.addCell(TemplateGenerator
										.getPhraseFromText(PermissionPanel.getCost(ClientUtil.getNumberStringWithTwoDigits(object.getTotalRecOrShip())),										
												PrintConstant.VALUE_FONT_8));
								table.addCell(TemplateGenerator
										.getPhraseFromText(PermissionPanel.getCost(ClientUtil.getNumberStringWithTwoDigits( object.getTotalOpen())),										
												PrintConstant.VALUE_FONT_8));
								table.addCell(TemplateGenerator
										.getPhraseFromText(PermissionPanel.getCost(ClientUtil.getNumberStringWithTwoDigits( object.getTotalTax())),										
												PrintConstant.VALUE_FONT_8));
								table.addCell(TemplateGenerator
										.getPhraseFromText(object.getCurrency()+ " " + PermissionPanel.getCost(ClientUtil.getNumberStringWithTwoDigits(object.getGrandTotal())),										
												PrintConstant.VALUE_FONT_8));
							}
						}
						// writeSelectedRows(0, -1) writes every row with y as the table's top
						// edge; placing it at document.top() plus the table height plus 4 leaves
						// the table's bottom 4 points above the top of the content area, inside
						// the room getTopMargin adds.
						table.writeSelectedRows(0, -1, document.left(), document.top() + table.getTotalHeight() + 4.0F, writer
								.getDirectContent());
					}
				};
			}			
			
			// Reserves 12 units per table row, counting the heading: with two currency rows move
			// is 12 * (2 + 1) = 36, and the margin grows by 40 including the 4-point gap used in
			// onEndPage; with no rows only the 4 is added.
			public int getTopMargin() {
				int row = ((Collection) getPrintTotalData()).size();							
				int move = 0 ;
				if (0 != row) {
					move = 12 * (row + 1);
				}
				return super.getTopMargin() + move + 4;				
			}
			
			// Writes the totals to the sheet from currentRow and returns the next free row; the
			// subtotal spans merged columns 1 and 2 and the other four sit in columns 3 to 6. For
			// example, currentRow 10 with two currencies writes headings at 10 and values at 11
			// and 12, then returns 13, while a null or empty result writes nothing and returns 10.
			public int printTotalXLS(int currentRow, WritableSheet sheet,
					Object data, PrintJobSwingWorker worker) throws Exception{
				
				Collection result = (Collection) data;
				int i = 1 ;
				if (null != result && result.size() > 0 ) {
					
					sheet.mergeCells( i , currentRow, i + 1, currentRow);						
					worker.addXLSCell(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderByDateInfoPane.SubTotal")), currentRow, i, sheet);
					i = i + 2 ;
					worker.addXLSCell(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderByDateInfoPane.TotalReceived")), currentRow, i, sheet);
					i ++ ;
					worker.addXLSCell(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderByDateInfoPane.TotalOpen")), currentRow, i, sheet);
					i ++ ;
					worker.addXLSCell(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderByDateInfoPane.TotalTax")), currentRow, i, sheet);
					i ++ ;
					worker.addXLSCell(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderByDateInfoPane.GrandTotal")), currentRow, i, sheet);
					
					currentRow ++ ;
					
					for (Iterator iter = result.iterator(); iter.hasNext(); ) {
						TotalByDateResult object = (TotalByDateResult) iter.next();
						i = 1 ;
						sheet.mergeCells(i, currentRow, i + 1,
								currentRow);
						// The first four amounts are written from toString without two-digit
						// formatting; only the grand total is formatted and prefixed with its
						// currency.
						worker.addXLSCell(PermissionPanel
								.getCost(object.getSubTotal()
										.toString()), currentRow, i,
								sheet);										
						i = i + 2;
						worker.addXLSCell(PermissionPanel
								.getCost(object.getTotalRecOrShip()
										.toString()), currentRow, i,
								sheet);	
						i ++;
						worker.addXLSCell(PermissionPanel
								.getCost(object.getTotalOpen()
										.toString()), currentRow, i,
								sheet);		
						i ++;
						worker.addXLSCell(PermissionPanel
								.getCost(object.getTotalTax()
										.toString()), currentRow, i,
								sheet);		
						i ++;
						worker.addXLSCell(object.getCurrency() + " " + PermissionPanel
								.getCost(ClientUtil.getNumberStringWithTwoDigits( object.getGrandTotal())), currentRow, i,
								sheet);	
						i ++;						
						currentRow ++;
					}
				}
				return currentRow ;
			}

			// Starts from the base title and adds vendor, from date, to date and status only for
			// criteria that are set, reading each field again; status shows its combo label
			// instead of the raw value.
			public String getHeaderTitle() {
				String title = PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.PurchaseOrdersItems");								
				if (!ClientUtil.isNullObject(getVendorID())) {
					title += " " + PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.ForVendor") + " " + getVendorID(); 
				}	
				if (!ClientUtil.isNullObject(getFromDate())) {
					title += " "
							+ GeneralUtil.getString("General.FromDateSemicolon")
							+ " " + ClientUtil.getDateLocalString(getFromDate());
				}
				if (!ClientUtil.isNullObject(getToDate())) {
					title += " "
							+ GeneralUtil.getString("General.ToDateSemicolon")
							+ " " + ClientUtil.getDateLocalString(getToDate());
				}										
				if (!ClientUtil.isNullObject(getStatus())) {
					title += " " + PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.Status") + " " + 
							GeneralStatusComboBox.getLabelString(getStatus());
				}
				
				return title;
			}

		};
		return ui;
	}

	/**
	 * Order here must match getSearchComponents and the getValue indices used by the list's
	 * getters.
	 */
	public static String[] getSearchLables() {
		return new String[] 
		{
				PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.DateType"),									  
				GeneralUtil.getString("General.FromDateSemicolon"),
				GeneralUtil.getString("General.ToDateSemicolon"),
				PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.PartNumber"),
				PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.PartType"),									  
				PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.VendorID"),
				PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.Buyer"),
				PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.RelateDoc"),									  
				PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.ProductCode"),
				PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.Currency"),									  
				PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.Status"),
				PurchasingUtil.getString("PurchaseOrderHomePageByDateSearchPane.ACCT")
		};
	}
	
	/**
	 * The status combo offers OPEN, CLOSED, NOT APPROVED and ALL; the from-date picker starts at
	 * the first day of the month and the to-date picker is left at its default.
	 */
	public static JComponent[] getSearchComponents() {
		return new JComponent[] 
		{      		new DateTypeComboBox(new String[] { "PO DATE",
									"ARRIVAL DATE", "SHIP DATE" })
		, 		new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker(),
		        new PartNumberBrowsePane(),
				  new PartTypeWithAllComboBox(),
				  new AddressBrowserPickPane(Constant.CVAddressType.VENDOR), 
				  new JTextField(),
				  new JTextField(),
				  new JTextField(), 
				  new CurrencyComboBox(), 
				new GeneralStatusComboBox(new String[]{"OPEN",
						"CLOSED", "NOT APPROVED","ALL"}),									  				
				 new CompanyUnitAccountPickPane()
		};		  
	}	
}
