/*
 * Produces the printed and spreadsheet forms of a sales quote from a QuoteVO: a PDF assembled
 * through the TemplateGenerator hooks (title, header pairs, address, item table with totals,
 * description block, barcode) and an Excel sheet built by addXLSData and printItem. Construction
 * runs init once, which may drop closed lines and recompute the quote totals, then fetches weight
 * and volume per part into a map read later by both the PDF table listener and the sheet rows.
 * When a QuotePrintSettingPane is supplied, its check boxes decide which optional columns, notes
 * and totals rows appear. Without a pane, every optional section is treated as switched off.
 */
package bb.app.lite2.sales.quote;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.BB2Part;
import bb.common.BB2WeightInfoResult;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.RealPrice;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintBarCodeOption;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintItemOption;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.ElementAttribute;

public class QuotePrintGenerator extends TemplateGenerator {
	/**
	 * Used both as column property names in the PDF item table and as the client property keys the
	 * data box listener sets on each node, so the two uses must keep the same strings.
	 */
	private static String WEIGHT = "weight";
	private static String VOLUME = "volume";
	private QuoteVO vo = null;
	/**
	 * Keyed by a BB2Part built from part number, part type and part origin; lookups in the
	 * listener and in printItem build the same key. Stays an empty map when the server call fails
	 * or returns null.
	 */
	private Map<BB2Part, BB2WeightInfoResult> weights = new HashMap<BB2Part, BB2WeightInfoResult>();
	/**
	 * Sums are taken once per distinct part returned by the server, not per line or per unit of
	 * quantity.
	 */
	private BigDecimal totalWeight = BigDecimal.ZERO;
	private BigDecimal totalVolume = BigDecimal.ZERO;
	/**
	 * Null when built through the QuoteVO-only constructor; each optional feature check tests for
	 * null first, so that path prints the defaults.
	 */
	private QuotePrintSettingPane quoteSettingPane = null;
	private QuoteDetailUI quoteUI = null;
	/**
	 * Currency cell formats depend on vo, so they are created in init only after vo is assigned.
	 */
	private WritableCellFormat fontCurrency;
	private WritableCellFormat fontCurrency10;

	/**
	 * The quote comes from parent.getData(), so the item filtering and recomputed totals in init
	 * are applied to that object.
	 */
	public QuotePrintGenerator(QuotePrintSettingPane parent,
			QuoteDetailUI quoteUI) {
		vo = (QuoteVO) parent.getData();
		this.quoteSettingPane = parent;
		this.quoteUI = quoteUI;
		init();
	}

	/**
	 * Without a settings pane, closed items are kept, totals are not recalculated and no optional
	 * columns are printed.
	 */
	public QuotePrintGenerator(QuoteVO vo) {
		this.vo = vo;
		init();
	}

	/**
	 * Must run before any rendering hook: it prepares the currency formats, the filtered item set
	 * and the weight map that later methods read.
	 */
	private void init() {
		fontCurrency = getFontCurrencyBoldBorder8(vo.getCurrency());
		fontCurrency10 = getFontCurrencyBoldBorder10(vo.getCurrency());
		// Null or empty item collections skip filtering and the server lookup, leaving weights
		// empty and both totals at zero.
		if (vo.getQuoteItems() != null && !vo.getQuoteItems().isEmpty()) {
			// LinkedHashSet keeps the original line order for printing; the part set is a plain
			// HashSet so several lines for the same part cause only one key in the server request.
			Set<QuoteItemVO> items = new LinkedHashSet<QuoteItemVO>();
			HashSet<BB2Part> pks = new HashSet<BB2Part>();
			Iterator it = vo.getQuoteItems().iterator();
			while (it.hasNext()) {
				 QuoteItemVO item = (QuoteItemVO)it.next();
				 BB2Part part =new BB2Part(item.getPartNumber(),item.getPartType(),item.getPartFrom());
				 // A line is dropped only when its status equals CLOSED ignoring case, a pane
				 // exists and the print-completed box is unchecked; dropped lines also contribute
				 // no part to the weight request.
				 if("CLOSED".equalsIgnoreCase(item.getStatus())
						 && quoteSettingPane != null && !quoteSettingPane.txtPrintCompletedItems.getValue()
						 ){
					 continue;
				 }
				 items.add(item);
				 pks.add(part);
			}
			// The filtered set replaces the quote's item collection, so every later method sees
			// only the kept lines.
			vo.setQuoteItems(items);
			// Recalculation runs whenever the print-completed box is off, even if no closed line
			// was removed, so subtotal, tax and grand total are rebuilt from the kept lines.
			if(quoteSettingPane != null && !quoteSettingPane.txtPrintCompletedItems.getValue()) {
				//VO recalculate
				countQuoteVO(vo);
			}
			
			// A ServerActionException is printed and swallowed; printing then continues with an
			// empty weight map, so PDF weight cells stay blank and sheet weight cells show zero.
			try {
				HashMap<BB2Part, BB2WeightInfoResult> result = SalesServerActionManager.getInstance().getWeightInfo(pks);
				if(result != null) {
					weights = result;
					Iterator<BB2WeightInfoResult> weightit = weights.values().iterator();
					while(weightit.hasNext()){
						BB2WeightInfoResult weight = weightit.next();
						// Weight and volume are null-checked separately, so a part with only one
						// of them still adds to the other total.
						if(weight.getWeight() != null){
							totalWeight = totalWeight.add(weight.getWeight());
						}
						if(weight.getVolume() != null){
							totalVolume = totalVolume.add(weight.getVolume());
						}
					}
				}
			} catch (ServerActionException e) {
				// can't get weight info
				e.printStackTrace();
			}
		}
	}

	/**
	 * Answers the template base class hook with true for every quote.
	 */
	protected boolean shouldRotate() {
		return true;
	}

	/**
	 * Builds a column model on a HyperElementTable, fills it from the quote items, converts it to
	 * an iText table through ItextTableBuilder, sets widths to match the visible columns, then
	 * appends a right-aligned totals table. Returns without adding anything, totals included, when
	 * the quote has no items.
	 */
	protected void addItemTable(Document document) throws Exception {
		if (vo.getQuoteItems() == null || vo.getQuoteItems().isEmpty()) {
			return;
		}
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Property names prefixed with bb2. name item fields; the bb2.Object entries name a class
		// with a constructor signature and two item fields joined by +, giving one cell built from
		// both values.
		attributes.add(HyperElementTable
				.createClientProperty(
						"bb2.pk.quoteItemNumber",
						SalesUtil.getString("SalesOrderPrintGenerator.Item"),
						false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.partNumber",
				SalesUtil.getString("SalesOrderPrintGenerator.Part"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable
				.createClientProperty(
						"bb2.description",
						SalesUtil
								.getString("SalesOrderPrintGenerator.Description"),
						false));
		// Weight and volume columns exist only with a pane and its weight box checked; their
		// values are supplied by the listener registered below, not by item fields.
		if(quoteSettingPane != null  && quoteSettingPane.txtPrintWeight.getValue()){
			attributes.add(HyperElementTable
					.createClientProperty(
							WEIGHT,
							SalesUtil
									.getString("QuotePrintGenerator.WEIGHT"),
									false,new RightRenderer()));
			attributes.add(HyperElementTable
					.createClientProperty(
							VOLUME,
							SalesUtil
									.getString("QuotePrintGenerator.VOLUME"),
									false,new RightRenderer()));
		}
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.delivery",
				SalesUtil.getString("SalesOrderPrintGenerator.ShipDate"),
				false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.Object:bb.gui.base.QtyAndUnit(java.math.BigDecimal,java.lang.String):quoteQuantity+unit",
				SalesUtil.getString("SalesOrderPrintGenerator.QtyOrdered"),
				false, new RightRenderer()));
		// List price and discount columns are shown only when a pane exists and the overall box is
		// unchecked; with no pane they are omitted.
		if(quoteSettingPane != null && !quoteSettingPane.txtOverall.getValue()){
			attributes.add(HyperElementTable
					.createClientProperty("bb2.pricePerUnit",
							SalesUtil
									.getString("SalesOrderPrintGenerator.ListPrice"),
							false, new PriceControlledDecimalRenderer()));
			attributes.add(HyperElementTable.createClientProperty(
					"bb2.discount",
					SalesUtil.getString("SalesOrderPrintGenerator.Disc"), false));
		}
		attributes.add(HyperElementTable
				.createClientProperty(
						"bb2.Object:bb.gui.base.RealPrice(java.math.BigDecimal,java.math.BigDecimal):pricePerUnit+discount",
						SalesUtil
								.getString("SalesOrderPrintGenerator.NetPrice"),
						false, new PriceControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.extendPrice",
				SalesUtil.getString("SalesOrderPrintGenerator.EXTENDED"),
				false, new PriceNumberwithTwoRenderer()));
		// These four columns are registered but hidden just after registration; the
		// PrintItemOption entries below refer to them by name, so they must remain registered.
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.quoteItemComments", "quoteItemComments",
				false));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.quoteItemPrivateNotes", "quoteItemPrivateNotes",
				false));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.shipVia","shipVia",false));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.quoteItemManufacturer","quoteItemManufacturer",false));
		// The margin column header takes the company currency as a message argument, while the
		// totals use the quote currency.
		if(quoteSettingPane != null && quoteSettingPane.txtPrintMargin.getValue()){
		    attributes.add(HyperElementTable.createClientProperty(
                        "bb2.Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):margin+marginPercent",
                    SalesUtil.getString("SalesOrderItemsTable.Margin",
                            CompanySettingServerActionManager.getInstance().getCompanyCurrency()),
                    false,new RightRenderer()));
        }
		// The hidden-column calls that follow look columns up by name, so they only work after the
		// attributes have been registered here.
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.getColumnByName("bb2.quoteItemComments").setVisible(false);
		table.getColumnByName("bb2.quoteItemPrivateNotes").setVisible(false);
		table.getColumnByName("bb2.shipVia").setVisible(false);
		table.getColumnByName("bb2.quoteItemManufacturer").setVisible(false);
		
		// Fires once per element as installTableData adds it, so it has to be registered before
		// that call or the nodes would lack weight and volume values. Lines whose part has no
		// entry in weights get no weight or volume property and print empty cells.
		table.getDataBox().addDataBoxListener(new DataBoxListener(){
			public void elementAdded(DataBoxEvent evt) {
				BB2Node node =(BB2Node) evt.getElement();
				QuoteItemVO item = (QuoteItemVO)node.getUserObject();
				BB2Part part = new BB2Part(item.getPartNumber(),item.getPartType(),item.getPartFrom());
		    	BB2WeightInfoResult result = weights.get(part);
		    	if(result!=null){
		    		// Each value is formatted to two decimals and followed by a space and its
		    		// unit.
		    		node.putClientProperty(WEIGHT, ClientUtil.getNumberString(result.getWeight(), 2)+" "+result.getWeightUnit());
		    		node.putClientProperty(VOLUME, ClientUtil.getNumberString(result.getVolume(), 2)+" "+result.getVolumeUnit());
		    	}
			}
			
			public void elementRemoved(DataBoxEvent evt) {					
			}
			
			public void elementsCleared(DataBoxEvent evt) {					
			}
		});
		table.installTableData(vo.getQuoteItems());

		// put pdf table into pdf document
		ItextTableBuilder builder = new ItextTableBuilder(document, table);
		LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
		// The shipVia option is enabled unconditionally; comments and private notes are enabled
		// only when a pane exists and the matching box is checked, comments in the italic column
		// font.
		option.add(new PrintItemOption(
				true,
				SalesUtil.getString("SalesOrderPrintGenerator.shipVia"),
				"bb2.shipVia", false));
		option.add(new PrintItemOption(quoteSettingPane != null && quoteSettingPane.txtPrintComments
				.getValue(), SalesUtil
				.getString("SalesOrderPrintGenerator.ItemComments"),
				"bb2.quoteItemComments", true,PrintConstant.ITALIC_COLUMN_FONT));
		option.add(new PrintItemOption(quoteSettingPane != null && quoteSettingPane.txtPrintPrivateNotes
				.getValue(), SalesUtil
				.getString("SalesOrderPrintGenerator.ItemPrivateNotes"),
				"bb2.quoteItemPrivateNotes"));
		
		builder.setPrintOption(option);
		PdfPTable itemsTable = builder.getItextTable();
		itemsTable.setSpacingBefore(10f);
		// column widths depend on which optional columns are shown
		int[] width = null;
		if(quoteSettingPane == null){
			width = new int[]{ 8, 15, 40, 12, 14, 14, 14  };
		} else {
			if(quoteSettingPane.txtOverall.getValue() && !quoteSettingPane.txtPrintWeight.getValue()){
				if(!quoteSettingPane.txtPrintMargin.getValue()){
					width = new int[]{ 8, 15, 40, 12, 14, 14, 14 };
				} else {
					width = new int[]{ 8, 15, 40, 12, 14, 14, 14, 14 };
				}
			} else if(!quoteSettingPane.txtOverall.getValue() && !quoteSettingPane.txtPrintWeight.getValue()){
				if(!quoteSettingPane.txtPrintMargin.getValue()){
					width = new int[]{ 8, 15, 40, 12, 14, 14, 10, 14, 14 };
				} else {
				    width = new int[]{ 8, 15, 40, 12, 14, 14, 14, 14, 14, 14  };
				}
			} else if(quoteSettingPane.txtOverall.getValue() && quoteSettingPane.txtPrintWeight.getValue()){
				if(!quoteSettingPane.txtPrintMargin.getValue()){
					width = new int[]{ 8, 15, 38, 12, 12, 12, 14, 14, 14 };
				} else {
					width = new int[]{ 8, 15, 40, 12, 14, 14, 14, 14, 14, 14 };
				}
			} else {
				if(!quoteSettingPane.txtPrintMargin.getValue()){
					width = new int[]{ 8, 15, 35, 12, 12, 14, 14, 14, 10, 14, 14  };
				} else {
					width = new int[]{ 8, 15, 35, 12, 12, 14, 14, 14, 10, 14, 14, 14  };
				}
			}
		}
		itemsTable.setWidths(width);
		document.add(itemsTable);

		// Margin mode uses three columns, the third carrying margin and margin percent on the
		// subtotal row only.
		if (quoteSettingPane != null && quoteSettingPane.txtPrintMargin.getValue()) {
			// add total
			PdfPTable totalTable = new PdfPTable(3);
			totalTable
					.setHorizontalAlignment(PdfPTable.ALIGN_RIGHT);
			totalTable.setWidthPercentage(30F);
			// line 1
			PdfPCell cell = new PdfPCell();
			PdfPCell cell2 = new PdfPCell();
			PdfPCell cell3 = new PdfPCell();
			cell.setBorderWidth(0F);
			cell.setBorderWidthTop(1F);
			cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			cell2.setBorderWidth(0F);
			cell2.setBorderWidthTop(1F);
			cell2.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			cell3.setBorderWidth(0F);
			cell3.setBorderWidthTop(1F);
			cell3.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);

			cell.setPhrase(getPhraseFromText(SalesUtil
					.getString("SalesOrderPrintGenerator.SubTotal")
					+ " ", PrintConstant.VALUE_FONT_8));
			cell2.setPhrase(getPhraseFromText(ClientUtil
					.getNumberStringWithTwoDigits(vo.getSubTotal()),
					PrintConstant.VALUE_FONT_8));
			cell3.setPhrase(getPhraseFromText(ClientUtil
					.getNumberStringWithTwoDigits(vo.getMargin())+"\n"+ClientUtil.getNumberStringWithTwoDigits(vo.getMarginPercent())+"%",
					  PrintConstant.VALUE_FONT_8));
			totalTable.addCell(cell);
			totalTable.addCell(cell2);
			totalTable.addCell(cell3);

			// line 2
			cell.setBorderWidthTop(0F);
			cell2.setBorderWidthTop(0F);
			cell3.setBorderWidthTop(0F);

			// Blanking the third cell keeps the margin figures from repeating on the tax, freight
			// and grand total rows.
			cell3.setPhrase(getPhraseFromText("", PrintConstant.VALUE_FONT));
			// compareTo ignores scale, so a tax of 0.00 is treated as zero and its row is left
			// out.
			if (BigDecimal.ZERO.compareTo(vo.getTotalTax()) != 0) {
				// line x
				cell.setPhrase(getPhraseFromText(SalesUtil
						.getString("SalesOrderPrintGenerator.Tax")
						+ " ", PrintConstant.VALUE_FONT_8));
				cell2.setPhrase(getPhraseFromText(ClientUtil
						.getNumberStringWithTwoDigits(vo.getTotalTax()) + "\n",
						PrintConstant.VALUE_FONT_8));
				totalTable.addCell(cell);
				totalTable.addCell(cell2);
				totalTable.addCell(cell3);
			}
			// Freight is shown only with no pane or when completed items are printed; in the other
			// case init recalculated the totals without any freight, so the freight row is
			// suppressed there as well.
			if (BigDecimal.ZERO.compareTo(vo.getTotalFreight()) != 0 
					&& (quoteSettingPane == null || quoteSettingPane.txtPrintCompletedItems.getValue())) {
				// line y
				cell.setPhrase(getPhraseFromText(SalesUtil
						.getString("SalesOrderPrintGenerator.Freight")
						+ " ", PrintConstant.VALUE_FONT_8));
				cell2.setPhrase(getPhraseFromText(ClientUtil
						.getNumberStringWithTwoDigits(vo.getTotalFreight())
						+ "\n", PrintConstant.VALUE_FONT_8));
				totalTable.addCell(cell);
				totalTable.addCell(cell2);
				totalTable.addCell(cell3);
			}

			// line z grand total
			cell.setPhrase(getPhraseFromText(SalesUtil.getString(
					"SalesOrderPrintGenerator.GrantTotal", vo.getCurrency()),
					PrintConstant.VALUE_FONT));
			cell2.setPhrase(getPhraseFromText(ClientUtil
					.getNumberStringWithTwoDigits(vo.getGrantTotal()) + "\n",
					PrintConstant.VALUE_FONT));
			totalTable.addCell(cell);
			totalTable.addCell(cell2);
			totalTable.addCell(cell3);

			// Width ratio 60:50:50 over 30 percent of the page; the totals table is added only
			// when PermissionPanel grants price permission, while the items table above is added
			// regardless.
			totalTable.setWidths(new int[] { 60, 50, 50 });
			if (PermissionPanel.havePricePermission()) {
				document.add(totalTable);	
			}

		} else {
			// add total
			PdfPTable totalTable = new PdfPTable(2);
			totalTable
					.setHorizontalAlignment(PdfPTable.ALIGN_RIGHT);
			totalTable.setWidthPercentage(30F);
			// line 1
			PdfPCell cell = new PdfPCell();
			PdfPCell cell2 = new PdfPCell();
			cell.setBorderWidth(0F);
			cell.setBorderWidthTop(1F);
			cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			cell2.setBorderWidth(0F);
			cell2.setBorderWidthTop(1F);
			cell2.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);

			cell.setPhrase(getPhraseFromText(SalesUtil
					.getString("SalesOrderPrintGenerator.SubTotal")
					+ " ", PrintConstant.VALUE_FONT_8));
			cell2.setPhrase(getPhraseFromText(ClientUtil
					.getNumberStringWithTwoDigits(vo.getSubTotal()),
					PrintConstant.VALUE_FONT_8));
			totalTable.addCell(cell);
			totalTable.addCell(cell2);

			// line 2
			cell.setBorderWidthTop(0F);
			cell2.setBorderWidthTop(0F);

			if (BigDecimal.ZERO.compareTo(vo.getTotalTax()) != 0) {
				// line x
				cell.setPhrase(getPhraseFromText(SalesUtil
						.getString("SalesOrderPrintGenerator.Tax")
						+ " ", PrintConstant.VALUE_FONT_8));
				cell2.setPhrase(getPhraseFromText(ClientUtil
						.getNumberStringWithTwoDigits(vo.getTotalTax()) + "\n",
						PrintConstant.VALUE_FONT_8));
				totalTable.addCell(cell);
				totalTable.addCell(cell2);
			}
			if (BigDecimal.ZERO.compareTo(vo.getTotalFreight()) != 0
					&& (quoteSettingPane == null || quoteSettingPane.txtPrintCompletedItems.getValue())) {
				// line y
				cell.setPhrase(getPhraseFromText(SalesUtil
						.getString("SalesOrderPrintGenerator.Freight")
						+ " ", PrintConstant.VALUE_FONT_8));
				cell2.setPhrase(getPhraseFromText(ClientUtil
						.getNumberStringWithTwoDigits(vo.getTotalFreight())
						+ "\n", PrintConstant.VALUE_FONT_8));
				totalTable.addCell(cell);
				totalTable.addCell(cell2);
			}

			// line z grand total
			cell.setPhrase(getPhraseFromText(SalesUtil.getString(
					"SalesOrderPrintGenerator.GrantTotal", vo.getCurrency()),
					PrintConstant.VALUE_FONT));
			cell2.setPhrase(getPhraseFromText(ClientUtil
					.getNumberStringWithTwoDigits(vo.getGrantTotal()) + "\n",
					PrintConstant.VALUE_FONT));
			totalTable.addCell(cell);
			totalTable.addCell(cell2);

			totalTable.setWidths(new int[] { 60, 50 });
			if (PermissionPanel.havePricePermission()) {
				document.add(totalTable);
			}
		}
	}

	/**
	 * Quote label and quote number separated by three spaces.
	 */
	protected String getHeadTableTitle() {
		return SalesUtil.getString("QuoteUIGeneralPane.Quote") + "   "
				+ vo.getQuoteNumber();
	}

	/**
	 * The list alternates a label entry and its value entry, eight pairs in all, so adding or
	 * reordering must keep entries in pairs.
	 */
	protected ArrayList<String> getHeardTableData() {
		ArrayList<String> result = new ArrayList<String>();

		result.add(SalesUtil.getString("QuoteUIGeneralPane.QuoteDate"));
		result.add(ClientUtil.getDateLocalString(vo.getQuoteDate()));
		result.add(SalesUtil.getString("QuoteUIGeneralPane.CustomerName"));
		// A bill-to address judged null by ClientUtil.isNullObject yields an empty customer name
		// instead of a null-pointer failure.
		if (ClientUtil.isNullObject(vo.getBillToAddressInfo())) {
			result.add("");
		} else {
			result.add(vo.getBillToAddressInfo().getName());
		}
		result.add(SalesUtil.getString("QuoteUIGeneralPane.ValidThru"));
		result.add(ClientUtil.getDateLocalString(vo.getValidThru()));
		result.add(SalesUtil.getString("QuoteUIGeneralPane.Currency"));
		result.add(vo.getCurrency());
		result.add(SalesUtil.getString("QuoteUIGeneralPane.Salesman"));
		result.add(vo.getSalesman());
		result.add(SalesUtil.getString("QuoteUIGeneralPane.CustomerRef"));
		result.add(vo.getCustomerRefNumber());
		result.add(SalesUtil.getString("QuoteUIGeneralPane.Contact"));
		result.add(vo.getContact());
		result.add(SalesUtil.getString("QuoteUIGeneralPane.Terms"));
		result.add(vo.getTerms());

		return result;
	}

	/**
	 * Returns the title, the customer id, and then one address object: the address fetched in the
	 * pane's selected language when a pane exists and the lookup is non-null, otherwise the
	 * address stored on the quote.
	 */
	protected ArrayList<Object> getAddressTableData() {
		ArrayList<Object> result = new ArrayList<Object>();
		result
				.add(SalesUtil
						.getString("SalesOrderPrintGenerator.CustomerTitle"));
		result.add(vo.getCustomerId());
		CustomerVendorAddressInfoVO info = this.quoteSettingPane == null ? null : CVAddressActionManager
				.getCustomerVendorAddressInfoVO(vo.getCustomerId(), this.quoteSettingPane.txtLanguage.getSelectedLanguageCode());
		if(info != null){
			result.add(info);	
		} else {
			result.add(vo.getCustomerAddressInfo());
		}
		return result;
	}

	/**
	 * Writes, in order, the quote comments, the private notes, a six-column borderless signature
	 * table, a blank paragraph and, in margin mode, the company-use-only heading.
	 */
	protected void addDescription(Document document) throws Exception {
		// add description to the file
		if (quoteSettingPane != null && quoteSettingPane.txtPrintComments.getValue() && !ClientUtil.isNullObject(vo.getQuoteComments())) {
			Paragraph p = new Paragraph();				
			p.add(getPhraseFromText(SalesUtil
					.getString("QuotePrintGenerator.QuoteComments"),
					PrintConstant.COLUMN_FONT));
			p.add("\n");
			p.add(getPhraseFromText(vo.getQuoteComments(),
					PrintConstant.VALUE_FONT));
			document.add(p);
		}

		if (quoteSettingPane != null && quoteSettingPane.txtPrintPrivateNotes.getValue() && !ClientUtil.isNullObject(vo.getQuotePrivateNotes())) {
			document.add(new Paragraph(
					getLabelAndText(
							SalesUtil
									.getString("QuotePrintGenerator.QuotePrivateNotes"),
							vo.getQuotePrivateNotes())));
		}

		// The else branches add four empty cells for the two skipped acknowledgement and date
		// pairs and two for the skipped signature pair, matching the six columns of the table.
		PdfPTable table = new PdfPTable(6);
		table.setSpacingBefore(5F);
		table.setWidthPercentage(100F);
		table.getDefaultCell().setBorderWidth(0F);

		if (quoteSettingPane != null && quoteSettingPane.txtAcknowledgmentRequired.getValue()) {
			addTableValue(
					table,
					SalesUtil
							.getString("QuotePrintGenerator.Acknowledgement"),
					"");
			addTableValue(table, SalesUtil
					.getString("QuotePrintGenerator.Date"), "");
		} else {
			table.addCell("");
			table.addCell("");
			table.addCell("");
			table.addCell("");
		}

		if (quoteSettingPane != null && quoteSettingPane.txtCertificateRequired.getValue()) {
			addTableValue(
					table,
					SalesUtil
							.getString("QuotePrintGenerator.AuthorizedSignature"),
					"");
		} else {
			table.addCell("");
			table.addCell("");
		}
		document.add(table);

		Paragraph p = new Paragraph();
		p.add("\n");
		document.add(p);

		// The company-use-only heading goes with the margin box, the same flag isCompanyUseOnly
		// reports.
		if(quoteSettingPane != null && quoteSettingPane.txtPrintMargin.getValue()){
			p.add(getPhraseFromText(AccountingUtil
					.getString("ARInvoicePrintGenerator.FORCOMPANYUSEONLY"),
					PrintConstant.TITLE_FONT_20));
			document.add(p);
		}
	}
	/**
	 * Recomputes one line in place, rounding each step to two places half-up before the next;
	 * discount and tax rate are percentages shifted two places. Example: quantity 3 at 10.005
	 * gives 30.015 rounded to 30.02; discount 10 gives 3.002 rounded to 3.00, net 27.02; tax rate
	 * 8 gives 2.1616 rounded to 2.16. Quantity, price, discount and tax rate must all be non-null.
	 */
	private void countQuoteItemVO(QuoteItemVO item) {
		BigDecimal qtyOrdered = item.getQuoteQuantity();
		BigDecimal pricePerUnit = item.getPricePerUnit();
		BigDecimal discount = item.getDiscount().movePointLeft(2);
		BigDecimal taxRate = item.getTaxRate().movePointLeft(2);
		BigDecimal arSub = qtyOrdered.multiply(pricePerUnit).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		BigDecimal arDiscount = arSub.multiply(discount).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		BigDecimal arNet = arSub.subtract(arDiscount);
		BigDecimal arTax = arNet.multiply(taxRate).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		
		item.setAccountReceivableTax(arTax);
		item.setExtendPrice(arNet);
	}

	//in order to reprint some correct value(subtotal, grand total, tax) of order
	//count them according to the item's quantity
	private void countQuoteVO(QuoteVO vo) {
		// Subtotal is the sum of line nets, tax the sum of line taxes and grand total their sum;
		// freight is neither read nor changed here. An empty item set sets all three to zero.
		BigDecimal arNet = BigDecimal.ZERO;
		BigDecimal arTax = BigDecimal.ZERO;
		BigDecimal arTotal = BigDecimal.ZERO;
		if (vo.getQuoteItems() != null && vo.getQuoteItems().size() > 0) {
			Iterator iter = vo.getQuoteItems().iterator();
			while (iter.hasNext()) {
				QuoteItemVO item = (QuoteItemVO) iter.next();
				countQuoteItemVO(item);
				arNet = arNet.add(item.getExtendPrice());
				arTax = arTax.add(item.getAccountReceivableTax());
			}
		}
		arTotal = arNet.add(arTax);
		vo.setTotalTax(arTax);
		vo.setGrantTotal(arTotal);
		vo.setSubTotal(arNet);
	}

	/**
	 * Company-use-only output is tied to the margin box and is false when there is no pane.
	 */
	protected boolean isCompanyUseOnly(){
		if(quoteSettingPane != null){
			return quoteSettingPane.txtPrintMargin.getValue();
		} else {
			return false;
		}
	}

	/**
	 * Lays the quote out on one sheet: header block at the top, address rows from row 7, a title
	 * row, one or more rows per item, then totals in columns 7 to 9. The item columns written in
	 * printItem follow the title layout built here.
	 */
	public void addXLSData(WritableWorkbook workbook) throws Exception {
		// 创建以报价单号命名的sheet
		WritableSheet sheet = workbook.createSheet(vo.getQuoteNumber(), 0);
		// 设置每个列的宽度
		int[] width = new int[] { 5, 10, 20, 20, 20, 10, 10, 10, 10, 10, 10, 10, 10 };
		for (int i = 0; i < width.length; i++)
			sheet.setColumnView(i, width[i]);

		// 加入公司logo
		addXLSLogo(sheet, 3, 0, 2, 6);

		Label cell = null;
		// In margin mode a company-use-only banner spans columns 0 to 11 on row 0 and the header
		// block below moves down one row and right one column; otherwise row 0 starts with the
		// shipping address when PrintPageEvents holds one.
		if (quoteSettingPane != null && quoteSettingPane.txtPrintMargin.getValue()) {
			sheet.mergeCells(0, 0, 11, 0);
			cell = new Label(0, 0, AccountingUtil
					.getString("ARInvoicePrintGenerator.FORCOMPANYUSEONLY"),
					getFontBoldCenter14());
			sheet.addCell(cell);
		} else {
			// 加入收货人地址
			if (PrintPageEvents.getCustomerVendorAddressInfoVO() != null) {
				printAddressInfo(sheet, 0, 0,
						PrintPageEvents.getCustomerVendorAddressInfoVO());
			}
		}
		
		int headRow = 0;
		int headColumn = 0;
		if (quoteSettingPane != null && quoteSettingPane.txtPrintMargin.getValue()) {
			headRow = 1;
			headColumn = 7;
		} else {
			headRow = 0;
			headColumn = 6;
		}
		// Each header row has a label in headColumn and a value merged over the next three
		// columns; with no margin the values occupy columns 7 to 9.
		cell = new Label(headColumn, headRow, SalesUtil.getString("QuoteUIGeneralPane.QuoteDate"), getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(headColumn + 1, headRow, ClientUtil.getDateLocalString(vo.getQuoteDate()), getFontBoldBorderCenter8());
		sheet.mergeCells(headColumn + 1, headRow, headColumn + 3, headRow);
		sheet.addCell(cell);
		
		headRow++;
		cell = new Label(headColumn, headRow, SalesUtil.getString("QuoteUIGeneralPane.Quote"), getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(headColumn + 1, headRow, vo.getQuoteNumber(), getFontBoldBorderCenter8());
		sheet.mergeCells(headColumn + 1, headRow, headColumn + 3, headRow);
		sheet.addCell(cell);
		
		headRow++;
		cell = new Label(headColumn, headRow, SalesUtil.getString("QuoteUIGeneralPane.Validthru"), getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(headColumn + 1, headRow, ClientUtil.getDateLocalString(vo.getValidThru()), getFontBoldBorderCenter8());
		sheet.mergeCells(headColumn + 1, headRow, headColumn + 3, headRow);
		sheet.addCell(cell);
				    
		headRow++;
		cell = new Label(headColumn, headRow, SalesUtil.getString("QuoteUIGeneralPane.Currency"), getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(headColumn + 1, headRow, vo.getCurrency(), getFontBoldBorderCenter8());
		sheet.mergeCells(headColumn + 1, headRow, headColumn + 3, headRow);
		sheet.addCell(cell);
				    
		headRow++;
		cell = new Label(headColumn, headRow, SalesUtil.getString("QuoteUIGeneralPane.Terms"), getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(headColumn + 1, headRow, vo.getTerms(), getFontBoldBorderCenter8());
		sheet.mergeCells(headColumn + 1, headRow, headColumn + 3, headRow);
		sheet.addCell(cell);

	    // part item
	    int row = 7;
	    // The returned row becomes the title row for the item table.
	    row = printAddressInfo(sheet, 11, row);
	    
	    // Columns 2 and 3 are merged to hold the description, which is why titles after index 2
	    // are shifted one column right: ship date index 3 lands in column 4 and extended index 8
	    // in column 9.
	    sheet.mergeCells(2, row, 3, row);
	    
	    String[] titles = new String[] { 
	    		SalesUtil.getString("SalesOrderPrintGenerator.Item"),
	    		SalesUtil.getString("SalesOrderPrintGenerator.Part"),
	    		SalesUtil.getString("SalesOrderPrintGenerator.Description"),
	    		SalesUtil.getString("SalesOrderPrintGenerator.ShipDate"),
	    		SalesUtil.getString("SalesOrderPrintGenerator.QtyOrdered"),
	    		SalesUtil.getString("QuotePrintGenerator.ListPrice"),
	    		SalesUtil.getString("SalesOrderPrintGenerator.Disc"),
			    SalesUtil.getString("QuotePrintGenerator.NetPrice"),
			    SalesUtil.getString("SalesOrderPrintGenerator.EXTENDED")
		};
	    
	    for (int i = 0; i < titles.length; i++)
			addXLSCell(sheet, (i>2)?(i + 1):i, row, titles[i], getFontBoldBorderCenterWrap10());
		
	    // With nine titles the margin headers go to columns 10 and 11; weight headers start at
	    // column 10, or at 12 when margin columns are also present.
	    if (quoteSettingPane != null && quoteSettingPane.txtPrintMargin.getValue()) {
	    	addXLSCell(sheet, titles.length + 1, row, SalesUtil.getString("QuotePrintGenerator.Margin"), getFontBoldBorderCenterWrap10());
	    	addXLSCell(sheet, titles.length + 2, row, SalesUtil.getString("QuotePrintGenerator.MarginPercent"), getFontBoldBorderCenterWrap10());
	    }
	    
	    if (quoteSettingPane != null && quoteSettingPane.txtPrintWeight.getValue()) {
			int weightColumn = 10;
			if (quoteSettingPane.txtPrintMargin.getValue()) {
				weightColumn = titles.length + 3;
			}
			addXLSCell(sheet, weightColumn, row, SalesUtil.getString("QuotePrintGenerator.WEIGHT"), getFontBoldBorderCenterWrap10());
			addXLSCell(sheet, weightColumn + 1, row, SalesUtil.getString("QuotePrintGenerator.VOLUME"), getFontBoldBorderCenterWrap10());
	    }
	    
	    row++;
		if (vo.getQuoteItems() != null && !vo.getQuoteItems().isEmpty()) {
			for (Iterator i = vo.getQuoteItems().iterator(); i.hasNext();) {
				QuoteItemVO item = (QuoteItemVO) i.next();
				// printItem returns the last row it wrote, which is later than the start row when
				// comment or note rows were added, so the loop advances one past it.
				row = printItem(sheet, item, row);
				row++;
			}
		}
		
		// One empty row separates the items from the totals, whose labels merge columns 7 and 8
		// and whose values go in column 9.
		row++;
		// OverAll
		addXLSCell(sheet, 7, row, WareHouseUtil
				.getString("ReceiverPrintGenerator.SUBTOTAL"), getFontBoldRight10());
		sheet.mergeCells(7, row, 8, row);
		addXLSCell(sheet, 9, row, PermissionPanel.getPrice(vo.getSubTotal().toString()), fontCurrency10);
		row++;

		// As in the PDF, tax and freight rows appear only when their totals are nonzero by
		// compareTo.
		if (BigDecimal.ZERO.compareTo(vo.getTotalTax()) != 0) {
			addXLSCell(sheet, 7, row, WareHouseUtil
					.getString("ReceiverPrintGenerator.TAX"), getFontBoldRight10());
			sheet.mergeCells(7, row, 8, row);
			addXLSCell(sheet, 9, row, PermissionPanel.getPrice(vo.getTotalTax().toString()), fontCurrency10);
			row++;
		}

		if (BigDecimal.ZERO.compareTo(vo.getTotalFreight()) != 0) {
			addXLSCell(sheet, 7, row, WareHouseUtil
					.getString("ReceiverPrintGenerator.FREIGHT"), getFontBoldRight10());
			sheet.mergeCells(7, row, 8, row);
			addXLSCell(sheet, 9, row, vo.getTotalFreight(), fontCurrency10);	
			row++;
		}

		addXLSCell(sheet, 7, row, WareHouseUtil
				.getString("ReceiverPrintGenerator.GRANDTOTAL")
				+ "("
				+ vo.getCurrency() + "): ", getFontBoldRight10());
		sheet.mergeCells(7, row, 8, row);
		addXLSCell(sheet, 9, row, PermissionPanel.getPrice(vo.getGrantTotal()
				.toString()), fontCurrency10);
	}

	/**
	 * The barcode encodes the quote number.
	 */
	protected PrintBarCodeOption getPrintBarCodeOption() {
		return new PrintBarCodeOption(vo.getQuoteNumber());
	}

	/**
	 * Writes one item row using the same columns as the title row in addXLSData and returns the
	 * last row used. Example: starting at row 10 with both comments and private notes printed
	 * returns row 12.
	 */
	private int printItem(WritableSheet sheet, QuoteItemVO item, int row)
			throws Exception {
		// 加入line number
		sheet.mergeCells(2, row, 3, row);

		// Column 3 is left empty because it is merged into the description.
		addXLSCell(sheet, 0, row, item.getPk().getQuoteItemNumber(),
				getFontBoldBorder8());
		addXLSCell(sheet, 1, row, item.getPartNumber(),
				getFontBoldBorderCenter8());
		addXLSCell(sheet, 2, row, item.getDescription(),
				getFontBoldBorderWrap8());

		BB2WeightInfoResult result;
		BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(),
				item.getPartFrom());
		addXLSCell(sheet, 4, row, item.getDelivery(), getFontBoldBorderCenter8());
		addXLSCell(sheet, 5, row, ClientUtil
				.getNumberStringWithTwoDigits(item.getQuoteQuantity())
				+ " " + item.getUnit(), getFontBoldBorderRight8());
		addXLSCell(sheet, 6, row, PermissionPanel.getPrice(ClientUtil
				.getNumberStringWithTwoDigits(item.getPricePerUnit())), fontCurrency);
		addXLSCell(sheet, 7, row, ClientUtil
				.getNumberStringWithTwoDigits(item.getDiscount()),
				getFontBoldBorderRight8());

		// Net price comes from RealPrice built from list price and discount, the same pair the PDF
		// net price column uses.
		RealPrice realPrice = new RealPrice(item.getPricePerUnit(), item.getDiscount());
		
		addXLSCell(sheet, 8, row, PermissionPanel.getPrice(ClientUtil
				.getNumberStringWithTwoDigits(realPrice.getValue())), fontCurrency);
		addXLSCell(sheet, 9, row, PermissionPanel.getPrice(ClientUtil
				.getNumberStringWithTwoDigits(item.getExtendPrice())), fontCurrency);

		// Sets how far the comment and note rows are merged: column 9 by default, 11 with margin,
		// 13 with weight, 15 with both.
		int commentsColumn = 9;
		if (quoteSettingPane != null && quoteSettingPane.txtPrintMargin.getValue()){
			addXLSCell(sheet, 10, row, vo.getMargin(), fontCurrency);
			addXLSCell(sheet, 11, row, ClientUtil.getNumberStringWithTwoDigits(vo.getMarginPercent())+"%", getFontBoldBorderRight8());
			commentsColumn = 11;
		}
		if (quoteSettingPane != null && quoteSettingPane.txtPrintWeight.getValue()) {
			// Uses the same part key as init; a missing entry prints a zero weight and volume with
			// empty units, and a null weight or volume inside an entry also falls back to zero.
			result = weights.get(part);
			BigDecimal weight = BigDecimal.ZERO;
			BigDecimal volume = BigDecimal.ZERO;
			String weightUnit = "";
			String volumeUnit = "";
			if(result != null){
				weight = result.getWeight() == null ? weight : result.getWeight();
				volume = result.getVolume() == null ? volume : result.getVolume();
				weightUnit = result.getWeightUnit();
				volumeUnit = result.getVolumeUnit();
			}
		    int weightColumn = 10;
		    commentsColumn = 13;
		    if (quoteSettingPane.txtPrintMargin.getValue()) {
		    	weightColumn = 12;
		    	commentsColumn = 15;
		    }
		    addXLSCell(sheet, weightColumn, row, weight + " " + weightUnit, getFontBoldBorderRight8());
		    addXLSCell(sheet, weightColumn + 1, row, volume + " " + volumeUnit, getFontBoldBorderRight8());
		}		    
            		
		// Each comment or note row is written below the item row and merged from column 0 to
		// commentsColumn, advancing the returned row.
		if (quoteSettingPane != null && quoteSettingPane.txtPrintComments.getValue() && !ClientUtil.isNullObject(item.getQuoteItemComments())) {
			row++;
			addXLSCell(sheet, 0, row, "("
					+ SalesUtil.getString("QuotePrintGenerator.ItemComments",
							item.getQuoteItemComments()) + ")", getFontCourierBorderWrap8());
			sheet.mergeCells(0, row, commentsColumn, row);
		}

		if (quoteSettingPane != null && quoteSettingPane.txtPrintPrivateNotes.getValue() && !ClientUtil.isNullObject(item
				.getQuoteItemPrivateNotes())) {
			row++;
			addXLSCell(sheet, 0, row, "("
					+ PurchasingUtil
							.getString("RfqPrintGenerator.ItemPrivateNotes")
					+ "  " + item.getQuoteItemPrivateNotes() + ")", getFontCourierBorderWrap8());
			sheet.mergeCells(0, row, commentsColumn, row);
		}
		return row;
	}
	
}
