/*
 * Renders the tax computation hierarchy to PDF and to an Excel sheet. The constructor reads the
 * setting pane's data array once, and both outputs rebuild a fresh TaxComputationTable from
 * element 4 of that array instead of using the on-screen table. The PDF path writes the shared
 * header, an underlined title and the table as an iText table. The Excel path writes the address,
 * logo and header blocks, then the title and the table rows. Pages are always rotated because
 * rotate is only ever true.
 */
package pos.report;

import bb.common.ZipcodeTotalsResult;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.server.CompanySettingServerActionManager;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.util.HashMap;
import java.util.List;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class TaxComputationTabGenerator extends TemplateGenerator {

	private RunTaxPaymentSettingPane parent;
	private boolean rotate=true;
	private Object[] data=null;
	protected TaxComputationTabGenerator(RunTaxPaymentSettingPane ui) {
		this.parent=ui;
		// Read at construction, so the generator prints the data the setting pane held when it was
		// created.
		this.data=(Object[])ui.getData();
	}

	@Override
	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception{
		addHeadTable(writer,document);
		Paragraph p1=new Paragraph();
		p1.setAlignment(Paragraph.ALIGN_CENTER);		
		p1.add(getPhraseFromTextUnderline(CompanySettingServerActionManager.getInstance().getCompanyName()+"  "+CompanySettingsUtil.getString("RunTaxPaymentUI.TaxComputation"), PrintConstant.TITLE_FONT));
		p1.setSpacingAfter(8.0f);
		document.add(p1);
		// Built without a parent window, so only its data and column setup are used here, not its
		// Detail hyperlink.
		TaxComputationTable table = new TaxComputationTable();
		table.setTableData((HashMap<String, List<ZipcodeTotalsResult>>) data[4]);

	    // The anonymous subclass overrides only the two fonts, using the 8-point value and title
	    // fonts.
	    ItextTableBuilder builder = new ItextTableBuilder(document, table) {
	        @Override
	        public Font getValueFont() {
	            return PrintConstant.VALUE_FONT_8;
	        }
	  
	        @Override
	        public Font getColumnFont() {
	            return PrintConstant.TITLE_FONT_8;
	        }
	    };
	    PdfPTable pdfTable = builder.getItextTable();
	    // One width per column of the table (zip code, county code, city code, description, grand
	    // total, tax rate, total tax, detail); the count has to match or setWidths throws.
	    float[] widths = {15f, 15f, 15f, 30f,15f,15f,15f,15f};
		pdfTable.setWidths(widths);
	    document.add(pdfTable);
		
	}
	
	@Override
	protected boolean shouldRotate() {
		return rotate;
	}
	
    protected int printBasicXlsData(WritableSheet sheet, int maxColumn) throws Exception {
    	int row=0;
    	// Address info is optional; when it is absent, row stays 0 and only the header block sets
    	// the starting row.
    	if(PrintPageEvents.getCustomerVendorAddressInfoVO()!=null){
    		row=printAddressInfo(sheet, 0, 0, PrintPageEvents.getCustomerVendorAddressInfoVO());
    	}
    	addXLSLogo(sheet, 0, 0, 3, 7);
    	// Head data starts three columns from the right edge, and row ends as the lower of the two
    	// blocks: an address ending at row 4 and a header ending at row 6 give 6, then 7 after the
    	// increment.
    	int tempRow =printHeadData(sheet, 0, maxColumn-3);
    	if(row<tempRow){
    		row=tempRow;
    	}
        row++;
    	row = printAddressInfo(sheet,maxColumn,row);
        return row;
    }
    
    public void addXLSData(WritableWorkbook workbook)throws Exception {
    	WritableSheet sheet = workbook.createSheet(CompanySettingsUtil.getString("RunTaxPaymentUI.TaxComputation"), 0);

    	TaxComputationTable table = new TaxComputationTable();
    	// Loaded through installTableData with the raw array element rather than through
    	// setTableData; maxColumn then comes from the table's column count.
    	table.installTableData(data[4]);
        int maxColumn = table.getColumnCount();
    	int row = 0;
    	row=printBasicXlsData(sheet, maxColumn);
     
    	row++;
    	addXLSCell(sheet, 3, row,CompanySettingServerActionManager.getInstance().getCompanyName()+"  "+CompanySettingsUtil.getString("RunTaxPaymentUI.TaxComputation"), getFontBoldRight10());
     	
    	// Only the first five columns get an explicit width of 15; the rest keep the sheet
    	// default.
    	int[] width = {15, 15, 15,15,15};
        for (int i = 0; i < width.length; i++) {
            sheet.setColumnView(i, width[i]);
        }
    	row++;
        row=XlsPrintUtil.addTableToSheet(sheet, row, table, null);
    }

    @Override
    public int getMarinTop() {
        return 90;
    }
	
	  @Override
	    protected PdfPageEventHelper getPageEvent() {
	        return new PrintPageEvents("", false, rotate, false,true) {
	            @Override
	            public void addOption(PdfWriter writer, Document document, float hight) throws Exception {
	                String titleStr ="";
	               
	                // The template width is the title's text width at 12 points plus 10, capped at
	                // the page's content width.
	                float len = TemplateGenerator.getWidthPoint(titleStr, true, 12, PrintConstant.BLOD_BASE_FONT_EN)+10;
	                float pageWidth = document.right()-document.left();
	                
	                float templateWidth = Math . min (len , pageWidth);
	               
	                final PdfTemplate title = writer.getDirectContent().createTemplate(templateWidth, 15f);
	               
	                // hight grows by the template height (15) before placing and again after. With
	                // an incoming hight h, the title sits at page height minus h minus 25, and the
	                // table below starts at page height minus h minus 30.
	                hight += title.getHeight();
	                writer.getDirectContent().addTemplate(title, document.left(), document.getPageSize().height() - hight - 10f);
	                title.beginText();
	                title.setTextMatrix(0, 3);
	                TemplateGenerator.showText(title, titleStr, 12);
	                title.endText();
	                hight += title.getHeight();
	                
	                PdfPTable table1 = null;
	                table1 = new PdfPTable(6);
	                // The table spans the page width minus both margins, split by the relative
	                // weights 15:4:7:4:60:6, and gets one empty cell 24 points high.
	                table1.setTotalWidth(document.getPageSize().width() - TaxComputationTabGenerator.this.getMarinLeft() - TaxComputationTabGenerator.this.getMarinRight());
	                table1.setWidths(new int[]{15,4,7,4,60,6});
	                PdfPCell cell = new PdfPCell();
	                cell.setFixedHeight(24);
	                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	                cell.setVerticalAlignment(Element.ALIGN_TOP);
	                table1.addCell(cell);
	                
	                // Rows 0 to -1 means every row is written, at absolute coordinates starting
	                // from the left margin.
	                table1.writeSelectedRows(0, -1, TaxComputationTabGenerator.this.getMarinLeft(), document.getPageSize().height() - hight, writer.getDirectContent());
	            }

	        };
	    }
}
