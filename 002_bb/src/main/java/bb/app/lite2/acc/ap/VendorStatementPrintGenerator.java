/*
 * Produces a vendor statement as a PDF document or an Excel worksheet from the StatementData held
 * by the settings pane. The constructor copies that data into fields once. addCustomInfo then
 * writes the vendor header through addStatement and the listings through addItemTable, which calls
 * addTotalTable once per currency total. addXLSData writes the same listings and totals to a
 * sheet. In both outputs the AP section and the prepayment section appear only when the matching
 * settings combo shows YES, and rows are sorted like the parent window's tables.
 */
package bb.app.lite2.acc.ap;

import bb.common.BB2TimeFactory;
import bb.common.BB2Util;
import bb.common.CustomerStatementTotalResult;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.StatementData;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.swing.HyperElementTable;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;

import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class VendorStatementPrintGenerator extends TemplateGenerator
{
    VendorStatementPrintSttingPane settingPane;
	String id;	
	/**
	 * Statement rows for the AP listing, read from the data's AR result getter.
	 */
	Collection result;
	/**
	 * Per-currency aging totals for the AP section, one CustomerStatementTotalResult per currency;
	 * prepayMoney holds the same kind of totals for the prepayment section.
	 */
	Collection money;
	String currency;
	
	Collection prepayResult;
	Collection prepayMoney;
	
	Font columnFont = PrintConstant.COLUMN_FONT;
	Font valueFont = PrintConstant.VALUE_FONT;
	
	/**
	 * Text of the closing row appended to the PDF AP table; it stays null unless at least one
	 * totals collection has entries.
	 */
	private String itemTotalTitle;
	
	public VendorStatementPrintGenerator(VendorStatementPrintSttingPane settingPane)
	{
		this.settingPane = settingPane;
		StatementData data = (StatementData)settingPane.getData();
		id = data.getId();
		result = data.getArResult();
		money = data.getArMoney();
		prepayMoney = data.getPrepayMoney();
		prepayResult = data.getPrepayResult();
		currency = data.getCurrency();
		// The title is set when either the AP totals or the prepayment totals are non-empty. With
		// both null or empty, the closing cell later gets a null text.
		if((money !=null && !money.isEmpty())|| prepayMoney !=null && !prepayMoney.isEmpty())
		{
		    itemTotalTitle = AccountingUtil.getString("VendorStatementPrintGenerator.TOTALDUE");
		}
	}
	
	protected void addCustomInfo(PdfWriter writer,
            Document document) throws Exception
    {
	    // The vendor header block is written before the listings so it opens the document body.
	    addStatement(document);
	    addItemTable(document);
    }

    protected void addItemTable(Document document)throws Exception  
    {
        // Both tables take their columns from XML layouts; the same layouts are loaded again in
        // addXLSData, so PDF and Excel share column definitions.
        HyperElementTable table = new HyperElementTable("/bb/gui/conf/resource/VendorStatementListResult.xml");
        HyperElementTable prepayTable = new HyperElementTable("/bb/gui/conf/resource/VendorPrepayStatementListResult.xml");
		
        // Sorting is copied from the tables on the parent window before the data is installed, so
        // the printout lists rows in the order shown on screen.
        table.copyOrderBy(settingPane.parent.table);
        prepayTable.copyOrderBy(settingPane.parent.prepayTable);
		
        table.installTableData(result);
        prepayTable.installTableData(prepayResult);
		
		
        ItextTableBuilder builder = new ItextTableBuilder(document,table);
        PdfPTable itemsTable = builder.getItextTable();	
        
        Phrase itemTotalTitlePhrase = getPhraseFromText(itemTotalTitle, columnFont);
		
        // The closing row is one borderless, right-aligned cell spanning six of the table's seven
        // columns, added after all data rows.
        PdfPCell cell = new PdfPCell(itemTotalTitlePhrase);
		
        cell.setBorderWidth(0);
        cell.setColspan(6);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        itemsTable.addCell(cell);
        
        // Widths are relative weights for the seven columns. They sum to 101, so the fourth column
        // gets 18/101 of the table width and the first 12/101.
        itemsTable.setWidths(new int[]{12,13,13,18,15,15,15});		
		
        // The prepayment table is converted here even when the prepayment section is not printed.
        ItextTableBuilder pBuilder = new ItextTableBuilder(document,prepayTable);
        PdfPTable pItemsTable = pBuilder.getItextTable();	
		
        // Sections are chosen by comparing the combo's selected item with the literal YES; any
        // other value skips the section.
        if(settingPane.txtApStatement.getSelectedItem().equals("YES")){
            Paragraph title = new Paragraph();
            title.add(getPhraseFromText(AccountingUtil.getString("VendorStatementPrintGenerator.APStatement"),PrintConstant.TITLE_FONT_12));
            title.setAlignment(Element.ALIGN_CENTER);
            title.setSpacingAfter(10);
            document.add(title);
            document.add(itemsTable);
    		boolean isAdd = true;        
            // isAdd is true only on the first pass, so the header row appears once. With two
            // currencies, the first totals table has a header and a USD row, and the second has
            // only its value row.
            for (Iterator iter = money.iterator(); iter.hasNext();)
            {
                CustomerStatementTotalResult element = (CustomerStatementTotalResult) iter.next();
            	addTotalTable(document, element, isAdd);
				
            	isAdd = false;
            }
        }
        // Same layout as the AP section, using the prepayment table and prepayment totals; it
        // follows the AP section when both are enabled.
        if(settingPane.txtPrepayStatement.getSelectedItem().equals("YES")){
            Paragraph title = new Paragraph();
		    title.add(getPhraseFromText(AccountingUtil.getString("VendorStatementPrintGenerator.PrepayStatement"),PrintConstant.TITLE_FONT_12));
        	title.setAlignment(Element.ALIGN_CENTER);
        	title.setSpacingAfter(10);
        	document.add(title);
        	document.add(pItemsTable);       	
			
    		boolean isAdd = true;
			
            for (Iterator iter = prepayMoney.iterator(); iter.hasNext();)
            {
                CustomerStatementTotalResult element = (CustomerStatementTotalResult) iter.next();
            	addTotalTable(document, element, isAdd);
				
            	isAdd = false;
            }
        }		
    }
    
  	/**
  	 * Writes one seven-column, full-width table for a single currency. The column labels
  	 * (currency, current, four past-due ranges, total) are added only when isAdd is true. A value
  	 * row follows with the currency and six amounts from the matching getters.
  	 */
  	protected void addTotalTable(Document document, CustomerStatementTotalResult result, boolean isAdd) throws Exception
	{
	    PdfPTable totalTable = new PdfPTable(7);
	    totalTable.setWidthPercentage(100);
	    if(isAdd)
	    {
	    	PdfPCell cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("CustomerStatementPrintGenerator.CURRENCY"),PrintConstant.VALUE_FONT_6));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		totalTable.addCell(cell);

    		cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("VendorStatementPrintGenerator.CURRENTBALANCE"),PrintConstant.VALUE_FONT_6));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		totalTable.addCell(cell);

    		cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE130DAYS"),PrintConstant.VALUE_FONT_6));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		totalTable.addCell(cell);
    		
    		cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE3160DAYS"),PrintConstant.VALUE_FONT_6));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		totalTable.addCell(cell);
    		
    		cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE90DAYS"),PrintConstant.VALUE_FONT_6));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		totalTable.addCell(cell);
    		
    		cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE91DAYS"),PrintConstant.VALUE_FONT_6));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		totalTable.addCell(cell);
    		
    		cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("VendorStatementPrintGenerator.STATEMENTTOTAL"),PrintConstant.VALUE_FONT_6));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		totalTable.addCell(cell);
	    }
   		// The currency code is right-aligned and each amount goes through
   		// getNumberStringWithTwoDigits, unlike the Excel output, which writes raw values.
   		PdfPCell cell = new PdfPCell(getPhraseFromText(result.getCurrency(),PrintConstant.TITLE_FONT_8));
   		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		totalTable.addCell(cell);

   		cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getCurrent()),PrintConstant.TITLE_FONT_8));
   		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   		totalTable.addCell(cell);

   		cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getDue1To30Total()),PrintConstant.TITLE_FONT_8));
   		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   		totalTable.addCell(cell);
   		
   		cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getDue31To60Total()),PrintConstant.TITLE_FONT_8));
   		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   		totalTable.addCell(cell);
   		
   		cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getDue61To90Total()),PrintConstant.TITLE_FONT_8));
   		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   		totalTable.addCell(cell);
   		
   		cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getDue91Total()),PrintConstant.TITLE_FONT_8));
   		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   		totalTable.addCell(cell);
   		
   		cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getTotalBalance()),PrintConstant.TITLE_FONT_8));
   		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   		totalTable.addCell(cell);
   		
	    document.add(totalTable);
	}

    /**
     * Builds the header block: a centered empty paragraph gives 10 points of space, then a
     * two-column table holds a black title bar, the vendor address and a statement details cell.
     */
    protected void addStatement(Document document) throws Exception
	{
	    Paragraph itemsTotal = new Paragraph();
	    itemsTotal.setAlignment(Element.ALIGN_CENTER);
	    
	    itemsTotal.setSpacingAfter(10);
		
	    document.add(itemsTotal);
	    
	    PdfPTable table = new PdfPTable(2);
		
	    table.setWidthPercentage(100);
	    table.setWidths(new int[]{2,2});

	    // The title cell spans both columns, white text on black, so it forms a full-width bar
	    // above the address.
	    PdfPCell cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("VendorStatementPrintGenerator.STATEMENTFORVENDOR"),PrintConstant.TITLE_WHITEFONT));	    
	    cell.setColspan(2);	    
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cell.setBackgroundColor(Color.BLACK);
		
	    table.addCell(cell);		
		
	    // The address comes from the customer/vendor address record looked up by the statement id.
	    addAddress(table,CVAddressActionManager.getCustomerVendorAddressInfoVO(id),false,false,20);
		
	    Paragraph p = new Paragraph();
	    // Details are the current date in local format, the account number (the statement id) and
	    // a currency line. The currency line is empty when no currency is set.
	    p.add(getPhraseFromText(AccountingUtil.getString("VendorStatementPrintGenerator.STATEMENTDATE")+ClientUtil.getDateLocalString(BB2TimeFactory.getBB2Time())+"\n"+
				AccountingUtil.getString("VendorStatementPrintGenerator.ACCOUNTNUMBER")+id+"\n"+
				(BB2Util.isNotEmptyString(currency) ? AccountingUtil.getString("VendorStatementPrintGenerator.CURRENCY")+currency:""),
				columnFont));
	    
	    cell = new PdfPCell(p);	    
	    // Right border removed and 15 points of padding set; the table then gets 10 points of
	    // space before the listings.
	    cell.setPadding(15);	    
	    cell.setBorderWidthRight(0);	    
	    table.addCell(cell);
		
	    table.setSpacingAfter(10);
	    
	    document.add(table);
	    
	}
    
    /**
     * Writes the statement to a sheet named after the vendor id, placed first in the workbook. Row
     * 1 holds the vendor id, name and optional currency. Row 3 starts the AP listing and its
     * totals, then the prepayment listing and its totals.
     */
    public void addXLSData(WritableWorkbook workbook)throws Exception
    {
        WritableSheet sheet = workbook.createSheet(id, 0);
        HyperElementTable table = new HyperElementTable("/bb/gui/conf/resource/VendorStatementListResult.xml");
        HyperElementTable prepayTable = new HyperElementTable("/bb/gui/conf/resource/VendorPrepayStatementListResult.xml");
        // Sort orders are copied from the parent window's tables, matching the PDF output.
        table.copyOrderBy(settingPane.parent.table);        
        table.installTableData(result);
        
		prepayTable.copyOrderBy(settingPane.parent.prepayTable);
		       
        prepayTable.installTableData(prepayResult);
        
        // Column widths for the seven columns, set through setColumnView in jxl character units.
        int[] width = {15,15,17,18,15,15,15};
		
        for (int i=0;i<width.length;i++) {
            sheet.setColumnView(i, width[i]);
        }
        
        WritableCellFormat textCellFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 8));
        
        // Header labels start at column 1, leaving column 0 of row 1 empty; the currency pair in
        // columns 5 and 6 is written only when a currency is set.
        WritableCell cell = new Label(1, 1, AccountingUtil.getString("VendorStatementPrintGenerator.VendorID"), textCellFormat);
        sheet.addCell(cell);

        cell = new Label(2, 1, id, textCellFormat);
        sheet.addCell(cell);
        
        cell = new Label(3, 1, AccountingUtil.getString("CustomerStatementPrintGenerator.name"), textCellFormat);
        sheet.addCell(cell);
        cell = new Label(4, 1, CVAddressActionManager.getCustomerVendorAddressInfoVO(id).getName(), textCellFormat);
        sheet.addCell(cell);

        if(BB2Util.isNotEmptyString(currency))
        {
            cell = new Label(5, 1, AccountingUtil.getString("CustomerStatementPrintGenerator.CURRENCY"), textCellFormat);
            sheet.addCell(cell);
            cell = new Label(6, 1, currency, textCellFormat);
            sheet.addCell(cell);
        }	
		
        // row tracks the last row written; it stays 0 when the AP section is skipped, so the
        // prepayment section then starts at row 2.
        int row = 0;
        if(settingPane.txtApStatement.getSelectedItem().equals("YES"))
        {
        	// The AP listing starts at row 3, under the header row. The returned row, plus one,
        	// places the totals labels right after the listing.
        	row = XlsPrintUtil.addTableToSheet(sheet, 3, table, this);	
        	row++;
        	cell = new Label(0, row, AccountingUtil.getString("CustomerStatementPrintGenerator.CURRENCY"), textCellFormat);
        	sheet.addCell(cell);
        	cell = new Label(1, row, AccountingUtil.getString("VendorStatementPrintGenerator.CURRENTBALANCE"), textCellFormat);
        	sheet.addCell(cell);
        	cell = new Label(2, row, AccountingUtil.getString("APvendorStatementUINumberpane.PastDue30Days"), textCellFormat);
        	sheet.addCell(cell);
        	cell = new Label(3,row,AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE3160DAYS"),textCellFormat);
        	sheet.addCell(cell);
        	cell = new Label(4, row, AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE90DAYS"), textCellFormat);
        	sheet.addCell(cell);
        	cell = new Label(5, row, AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE91DAYS"), textCellFormat);
        	sheet.addCell(cell);
        	cell = new Label(6, row, AccountingUtil.getString("CustomerStatementPrintGenerator.TotalDue"), textCellFormat);
        	sheet.addCell(cell); 
        	
        	// Each currency total gets its own row below the labels. Values are written as strings
        	// by concatenation, with no two-digit formatting.
        	for(Iterator iter = money.iterator();iter.hasNext();)
        	{
        		CustomerStatementTotalResult total = (CustomerStatementTotalResult)iter.next();
        		row++;
        		cell = new Label(0, row, total.getCurrency() + "", textCellFormat);
    		    sheet.addCell(cell);
    		    cell = new Label(1, row, total.getCurrent() + "", textCellFormat);
    		    sheet.addCell(cell);
    		    cell = new Label(2, row, total.getDue1To30Total() + "", textCellFormat);
    		    sheet.addCell(cell);
    		    cell = new Label(3, row, total.getDue31To60Total() + "", textCellFormat);
    		    sheet.addCell(cell);
    		    cell = new Label(4, row, total.getDue61To90Total() + "", textCellFormat);
    		    sheet.addCell(cell);
    		    cell = new Label(5, row, total.getDue91Total() + "", textCellFormat);
    		    sheet.addCell(cell);
    		    cell = new Label(6, row, total.getTotalBalance() + "", textCellFormat);
    		    sheet.addCell(cell);
        	}	
        }
        
        if(settingPane.txtPrepayStatement.getSelectedItem().equals("YES"))
        {
            // Two rows are skipped before the listing and two after it. If the AP section ended at
            // row 10, the prepayment table starts at row 12 and its labels go two rows past the
            // row addTableToSheet returns.
            row++;row++;
			row = XlsPrintUtil.addTableToSheet(sheet,row,prepayTable,this);
			row++;row++;
			cell = new Label(0, row, AccountingUtil.getString("CustomerStatementPrintGenerator.CURRENCY"), textCellFormat);
        	sheet.addCell(cell);
        	cell = new Label(1, row, AccountingUtil.getString("VendorStatementPrintGenerator.CURRENTBALANCE"), textCellFormat);
        	sheet.addCell(cell);
        	cell = new Label(2, row, AccountingUtil.getString("APvendorStatementUINumberpane.PastDue30Days"), textCellFormat);
        	sheet.addCell(cell);
        	cell = new Label(3,row,AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE3160DAYS"),textCellFormat);
        	sheet.addCell(cell);
        	cell = new Label(4, row, AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE90DAYS"), textCellFormat);
        	sheet.addCell(cell);
        	cell = new Label(5, row, AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE91DAYS"), textCellFormat);
        	sheet.addCell(cell);
        	cell = new Label(6, row, AccountingUtil.getString("CustomerStatementPrintGenerator.TotalDue"), textCellFormat);
        	sheet.addCell(cell); 
        	
        	// Prepayment totals follow the same per-currency row layout as the AP totals above.
        	for(Iterator iter = prepayMoney.iterator();iter.hasNext();)
        	{
        		CustomerStatementTotalResult prepayTotal = (CustomerStatementTotalResult)iter.next();
        		row++;
        		cell = new Label(0, row, prepayTotal.getCurrency() + "", textCellFormat);
    		    sheet.addCell(cell);
    		    cell = new Label(1, row, prepayTotal.getCurrent() + "", textCellFormat);
    		    sheet.addCell(cell);
    		    cell = new Label(2, row, prepayTotal.getDue1To30Total() + "", textCellFormat);
    		    sheet.addCell(cell);
    		    cell = new Label(3, row, prepayTotal.getDue31To60Total() + "", textCellFormat);
    		    sheet.addCell(cell);
    		    cell = new Label(4, row, prepayTotal.getDue61To90Total() + "", textCellFormat);
    		    sheet.addCell(cell);
    		    cell = new Label(5, row, prepayTotal.getDue91Total() + "", textCellFormat);
    		    sheet.addCell(cell);
    		    cell = new Label(6, row, prepayTotal.getTotalBalance() + "", textCellFormat);
    		    sheet.addCell(cell);
        	}
        }
    }
}
