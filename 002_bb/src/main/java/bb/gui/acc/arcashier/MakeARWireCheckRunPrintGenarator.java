/*
 * Builds the printed forms of one AR payment run: a PDF with one check-style page per payment, and
 * an XLS sheet listing the run's items. Both constructors load every payment of the run from the
 * accounting server into list. addCustomInfo walks that list and calls addPayment for each
 * payment, which fetches that payment's run items, draws the check text at fixed positions on a
 * header template, and then adds an item table and a total row. addXLSData reads arprvo instead,
 * which only the first constructor sets, and only when isPrintPDF is false.
 */
package bb.gui.acc.arcashier;

import bb.common.ARPaymentRunItemVO;
import bb.common.ARPaymentRunVO;
import bb.common.AccountReceivablePaymentVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintItemOption;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.StatusRenderer;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import calralia.ElementAttribute;

public class MakeARWireCheckRunPrintGenarator extends TemplateGenerator {
	/**
	 * Payments of the run, filled by the constructor; it stays null if the server call throws.
	 */
	ArrayList<AccountReceivablePaymentVO> list;
	String paymentRunNumber;
	/**
	 * True picks the customer-check and invoice labels; false picks the prepay labels in both the
	 * header and the item table.
	 */
	boolean isAR;
	
	/**
	 * Set only by the first constructor when isPrintPDF is false; addXLSData dereferences arprvo,
	 * so XLS output needs that path.
	 */
	ARPaymentRunPrintSettingPane parent = null;
	ARPaymentRunVO arprvo;
	
	/**
	 * parent is read on every path (for the run number), so it must be non-null even when
	 * isPrintPDF is true.
	 */
	public MakeARWireCheckRunPrintGenarator(ARPaymentRunPrintSettingPane  parent, boolean isPrintPDF, boolean isAR) {
		if (!isPrintPDF) {
			this.parent = parent;
			arprvo= parent.getARPaymentRunVO();
		}
		this.isAR = isAR;
		paymentRunNumber=parent.getARPaymentRunVO().getPaymentRunNumber();
		try {
			// Offset 0 with a limit of Integer.MAX_VALUE asks for all payments of the run; a
			// ServerActionException is only printed, leaving list null.
			list = (ArrayList)AccountingServerActionManager.getInstance()
								  .findARPaymentsByPaymentRunNumber(paymentRunNumber,0,Integer.MAX_VALUE);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * For callers with only a run number; parent and arprvo stay null, so this instance can
	 * produce the PDF but not the XLS data.
	 */
	public MakeARWireCheckRunPrintGenarator(String paymentRunNumber, boolean isAR) {
		this.isAR = isAR;
		this.paymentRunNumber = paymentRunNumber;
		try {
			list = (ArrayList)AccountingServerActionManager.getInstance()
								  .findARPaymentsByPaymentRunNumber(paymentRunNumber,0,Integer.MAX_VALUE);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}	
	} 
	/**
	 * Holds the payment most recently passed to addPayment; it is overwritten for each page.
	 */
	AccountReceivablePaymentVO vo;
	private void addPayment(PdfWriter writer, Document document, AccountReceivablePaymentVO vo) throws Exception  {
		this.vo=vo;
		// here we add template 
		ArrayList<ARPaymentRunItemVO> data = (ArrayList)AccountingServerActionManager.getInstance()
										   .findPaymentRunItemByPaymentNo( vo.getPaymentRunNumber(),
											   							   vo.getPaymentNumber(),
																		   vo.getCustomerId());
		// The template spans the full page width and is 150 points tall, and it is placed at the
		// top of the page, so every setTextMatrix y value below is measured up from the bottom of
		// that band.
		PdfContentByte cb = writer.getDirectContent();
		PdfTemplate header = cb.createTemplate(document.getPageSize().width(), 150);
		cb.addTemplate(header, 0, document.getPageSize().height() - 150);	
		
		// fill information
		String line11, line12, line13;
		String line14;
		if (isAR) {
			line11 = AccountingUtil.getString("MakeARWireCheckRunPrintGenarator.ARCUSTOMERCHECK")+" " + vo.getPaymentNumber();
		} else {
			line11 = AccountingUtil.getString("MakeARWireCheckRunPrintGenarator.ARPrepayCUSTOMERCHECK")+" " + vo.getPaymentNumber();
		}
		line12 = ClientUtil.getDateLocalSystemString(vo.getDatePaid());
		line13 = "";
		if(data!=null&&data.size()>0){
			// Only the first item's transaction number is printed; with no items the field stays
			// empty.
			line13 += data.get(0).getTransactionNo();
		}
		// Any grouping commas are stripped, so a formatted "1,234.50" prints as "1234.50".
		line14 = ClientUtil.getNumberStringWithTwoDigits(vo.getPaid()).replaceAll(",", "");
		
		// for bottom half
		String arPaymentRunNumber = vo.getPaymentRunNumber();
		// The amount is spelled out in words, upper-cased and prefixed with the localized
		// "exactly" label.
		String money = AccountingUtil.getString("MakeARWireCheckRunPrintGenarator.EXACTLY")+" " + StringUtil.convertMoney(vo.getPaid()).toUpperCase();
		String name = vo.getName().toUpperCase();
		String address1 = vo.getAddr1();
		String address2 = vo.getAddr2();
		String City = vo.getCity();
		String state = vo.getState();
		String Zip = vo.getZip();
		String Country = vo.getCountry();

		// All showText calls on the template must sit between beginText and endText.
		header.beginText();
	
		// top half
		header.setTextMatrix(82.8f, 96) ;
		TemplateGenerator.showText( header, line11, false,12, PrintConstant.BASE_FONT_COURIER_EN);
		header.setTextMatrix(342, 96) ;
		TemplateGenerator.showText( header, line12, false,12, PrintConstant.BASE_FONT_COURIER_EN);
		header.setTextMatrix(435.6f, 96) ;
		TemplateGenerator.showText( header, line13, false,12, PrintConstant.BASE_FONT_COURIER_EN);
		header.setTextMatrix(516.0f, 96) ;
		TemplateGenerator.showText( header, line14, false,12, PrintConstant.BASE_FONT_COURIER_EN);
		
		// bottom half
		header.setTextMatrix(82.8f,84) ;
		TemplateGenerator.showText( header, arPaymentRunNumber, false,12, PrintConstant.BASE_FONT_COURIER_EN);
		header.setTextMatrix(97.2f,72);
		// A spelled-out amount of 70 or more characters drops to 8 point so it fits the line;
		// shorter ones use 12 point like the other fields.
		if (money.length() >= 70) {
			TemplateGenerator.showText( header, money, false,8, PrintConstant.BASE_FONT_COURIER_EN);		
		} else {
			TemplateGenerator.showText( header, money, false,12, PrintConstant.BASE_FONT_COURIER_EN);
		}
		header.setTextMatrix(82.8f,48);
		TemplateGenerator.showText( header, name, false,12, PrintConstant.BASE_FONT_COURIER_EN);
		header.setTextMatrix(82.8f,36);
		TemplateGenerator.showText( header, address1, false,12, PrintConstant.BASE_FONT_COURIER_EN);
		
		// A blank or whitespace-only second address line counts as absent. With address2, the
		// city, state, zip and country share the lowest line (y 12). Without it, city, state and
		// zip move up to y 24 and the country takes y 12 alone.
		if(address2!=null&&!address2.trim().equalsIgnoreCase("")){
			header.setTextMatrix(82.8f,24);
			TemplateGenerator.showText( header, address2, false,12, PrintConstant.BASE_FONT_COURIER_EN);
			header.setTextMatrix(82.8f,12);
			TemplateGenerator.showText( header, City+"   " + state +"   " + Zip+"  " + Country, false,12, PrintConstant.BASE_FONT_COURIER_EN);
		}else{
			header.setTextMatrix(82.8f,24);
			TemplateGenerator.showText( header, City+"   " + state +"   " + Zip, false,12, PrintConstant.BASE_FONT_COURIER_EN);
			header.setTextMatrix(82.8f,12);
			TemplateGenerator.showText( header, Country, false,12, PrintConstant.BASE_FONT_COURIER_EN);
		}
		header.endText();
		// then we add the item table
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.transactionNo",AccountingUtil.getString("MakeARWireCheckRunPrintGenarator.TRANS"), false));
		if (isAR) {
			attributes.add(HyperElementTable.createClientProperty("bb2.pk.arNumber",AccountingUtil.getString("MakeARWireCheckRunPrintGenarator.OURINV"), false));
		} else {
			attributes.add(HyperElementTable.createClientProperty("bb2.pk.arNumber",AccountingUtil.getString("MakeARWireCheckRunPrintGenarator.ARPrepay"), false));
		}
		attributes.add(HyperElementTable.createClientProperty("bb2.poNumber",AccountingUtil.getString("MakeARWireCheckRunPrintGenarator.CUSTOMERPO"), false));
		// Renders the paid amount with two decimals.
		attributes.add(HyperElementTable.createClientProperty("bb2.paid",AccountingUtil.getString("MakeARWireCheckRunPrintGenarator.CHECKAMOUNT"), false , new NumberwithTwoRenderer()));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		
		table.installTableData(data);
		
		// Forces Courier 12 for both headers and values, so the table matches the Courier text
		// drawn on the template.
		ItextTableBuilder builder = new ItextTableBuilder(document,table) {
			public Font getValueFont(){
				return PrintConstant.VALUE_FONT_COURIER_EN_12;
			}
			
			public Font getColumnFont(){
				return PrintConstant.VALUE_FONT_COURIER_EN_12;
			}
		};

		builder.setTitleAlingmentSameAsValue(true);
		builder.setPrintLine(false);
		builder.setTopPadding(0);
		PdfPTable itemsTable = builder.getItextTable();
		// This spacing, together with the top margin of 42 and the blank paragraph added before
		// the table, sets how far below the page top the item rows start relative to the 150-point
		// header band.
		itemsTable.setSpacingBefore(102f);

		// Relative widths 15:20:55:25, one for each of the four columns registered above.
		itemsTable.setWidths(new int[]{15,20,55,25});
		itemsTable.setSpacingAfter(0f);
	
		// Total row with an 80:25 split, so the amount lands in a narrow right-hand column. The
		// same cell is reused for the label and the amount, so both get no border and right
		// alignment.
		PdfPTable table1 = new PdfPTable(2);
        table1.setWidthPercentage(100f);
		table1.setWidths(new int[]{80,25});
		PdfPCell cell1 = new PdfPCell();
        cell1.setBorderWidth(0);     
        cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell1.setPhrase(getPhraseFromText(AccountingUtil.getString("MakeARWireCheckRunPrintGenarator.TOTAL"),PrintConstant.VALUE_FONT_COURIER_EN_12));
        table1.addCell(cell1);
        cell1.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getPaid()),PrintConstant.VALUE_FONT_COURIER_EN_12));
        table1.addCell(cell1);	
        
        // A one-space paragraph with -4 spacing after it; the negative value pulls the item table
        // up by 4 points.
        Paragraph p = new Paragraph();
        p.add(getPhraseFromText(" ",PrintConstant.VALUE_FONT_COURIER_EN_12));
        p.setSpacingAfter(-4f);
        document.add(p);
        document.add(itemsTable);
        document.add(table1);
	}	
	
	// add custom data for PDF file
	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception{
		// A null or empty run gives a single "no record" paragraph instead of check pages.
		if(ClientUtil.isNullObject(list)){
			document.add(new Paragraph(getPhraseFromText(AccountingUtil.getString("MakeARWireCheckRunPrintGenarator.SorryNoRecordAvailable"), PrintConstant.TITLE_FONT)));
		}
		else {
			for (int i = 0; i< list.size(); i++) {
				AccountReceivablePaymentVO vo = list.get(i);
				addPayment(writer,document, vo);
				// A new page is started only between payments, so each payment gets its own page
				// and no blank page follows the last one.
				if (i<list.size()-1) 
					document.newPage();
			}		
		}
	}
	
	/**
	 * A plain helper, so no page-level header or footer is drawn.
	 */
	protected PdfPageEventHelper getPageEvent(){
		 return new PdfPageEventHelper();
	}
	
	/**
	 * Margins are in PDF points (72 per inch): 54 at the bottom, 18 at left and right, and 42 at
	 * the top.
	 */
	public int getMarinBottom(){
		return 54;
	}
	public int getMarinLeft(){
		return 18;
	}
	public int getMarinRight(){
		return 18;
	}
	public int getMarinTop(){
		return 42;
	}	
	
	/**
	 * The run number names the output file and also the XLS sheet.
	 */
	protected String getFileName(){
		return paymentRunNumber;
	}
	
	// AR payment run XLS data
	public void addXLSData(WritableWorkbook workbook) throws Exception{
		// A single sheet at index 0, named after the run number.
		WritableSheet writableSheet = workbook.createSheet(this.getFileName(),0);
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Eleven columns in total, matching the eleven entries of the width array below. Status
		// columns use StatusRenderer; all others are centered.
		attributes.add(HyperElementTable.createClientProperty("bb2.customerId",AccountingUtil.getString("ARPaymentRun.ID"), false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.customerAddressInfo.name",AccountingUtil.getString("ARPaymentRun.Name"), false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.arNumber",AccountingUtil.getString("ARPaymentRun.Invoice"), false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.soNumber",AccountingUtil.getString("ARPaymentRun.SoNumber"), false,new CenteredRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.paid",AccountingUtil.getString("ARPaymentRun.Paid"), false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.transactionNo",AccountingUtil.getString("ARPaymentRun.TransactionNo"), false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.paymentNumber",AccountingUtil.getString("ARPaymentRun.ARPayment"), false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.arTotal",AccountingUtil.getString("ARPaymentRun.InvoiceTotal"), false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.transactionDate",AccountingUtil.getString("ARPaymentRun.TransactionDate"), false,new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.status",AccountingUtil.getString("ARPaymentRun.RunStatus"), false,new StatusRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.arStatus",AccountingUtil.getString("ARPaymentRun.ARStatus"), false,new StatusRenderer()));

		
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.setElementClass(BB2Node.class);
		
		BigDecimal total = BigDecimal.ZERO;	
		// Sums the paid amount of every run item in BigDecimal; for example, 100.00 + 25.50 gives
		// 125.50, printed through toString at the end.
		for( Iterator its = arprvo.getPaymentRunItems().iterator();its.hasNext();){
			ARPaymentRunItemVO item = (ARPaymentRunItemVO)its.next();
			total = total.add(item.getPaid());
		}	
		table.installTableData(arprvo.getPaymentRunItems());
		// The last column index, one below the column count, passed to the basic header printer.
		int maxColumn = table.getColumnCount()-1;
		// Sets every column to a width of 10 characters.
		int[] width = {10, 10,10,10,10,10,10,10,10,10,10};
		for(int i=0;i<width.length;i++){
			writableSheet.setColumnView(i,width[i]);
		}
		// printBasicXlsData returns its last used row; the increment leaves a gap before the run
		// number line.
		int row = printBasicXlsData(writableSheet, maxColumn);
		row++;
		int col=0;
		WritableCellFormat textCellFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL,8));
		Label cell = new Label(col,row,AccountingUtil.getString("ARPaymentRunDetailUI.ARPaymentRunnumber")+arprvo.getPaymentRunNumber(),textCellFormat);
		writableSheet.addCell(cell);
		// The maker goes in column 8, on the same row as the run number.
		cell = new Label(8,row,AccountingUtil.getString("APCheckRunDetailUI.MadeBy")+arprvo.getMadeBy(),textCellFormat);
		writableSheet.addCell(cell);
		row ++;
		LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();	 
		// The table starts one row below the run number line, with an empty option set; the
		// returned row is where the table ended.
		row = XlsPrintUtil.addTableToSheet(writableSheet, col, row,table,true,this,option);
		row ++;
		// The paid total goes one row below the table, in column 9 (width.length - 2).
		cell = new Label(width.length -2,row,AccountingUtil.getString("ARPaymentRunDetailUI.PaidTotal")+total.toString(),textCellFormat);
		writableSheet.addCell(cell);	
	}	
}
