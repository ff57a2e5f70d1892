/*
 * Prints the sales tax exemption schedule to PDF and to an Excel sheet. Both outputs build a fresh
 * TaxExemptTable from slots 6 and 5 of the setting pane's data, expand the whole tree so customer
 * rows are included, hide the Detail link column, and then hand the table to a converter with
 * fixed relative column widths. The PDF is printed rotated and gets a header through a custom page
 * event; the sheet gets the address and head block first, then the title and the table.
 */
package pos.report;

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

import java.util.Collection;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class TaxExemptionPrintGenerator extends TemplateGenerator
{
    
    private RunTaxPaymentSettingPane parent;
    private boolean rotate = true;
    private Object[] data = null;
    
    /**
     * The data array is captured once here, so data changed on the setting pane later is not seen
     * by this generator.
     */
    protected TaxExemptionPrintGenerator(RunTaxPaymentSettingPane ui)
    {
        this.parent = ui;
        data = (Object[]) ui.getData();
    }
    
    /**
     * Adds the head table, then a centred underlined title of company name plus schedule name,
     * then the table converted by ItextTableBuilder with 8-point fonts.
     */
    @Override
    protected void addCustomInfo(PdfWriter writer, Document document) throws Exception
    {
        addHeadTable(writer, document);
        Paragraph p1 = new Paragraph();
        p1.setAlignment(Paragraph.ALIGN_CENTER);
        p1.add(getPhraseFromTextUnderline(CompanySettingServerActionManager.getInstance().getCompanyName() + "  " + CompanySettingsUtil.getString("RunTaxPaymentUI.SalesTaxExemptionSchedule"),
                PrintConstant.TITLE_FONT));
        p1.setSpacingAfter(8f);
        document.add(p1);
        
        TaxExemptTable table = new TaxExemptTable(true);
        table.setTableData((Collection) data[6], (Collection) data[5]);
        // Without expandAll only the TOTAL row would be visible, so the builder would print
        // nothing below it.
        table.getTree().expandAll();
        table.getTableModel().getColumnByName("bb2.text:Detail").setVisible(false);
        
        ItextTableBuilder builder = new ItextTableBuilder(document, table)
        {
            @Override
            public Font getValueFont()
            {
                return PrintConstant.VALUE_FONT_8;
            }
            
            @Override
            public Font getColumnFont()
            {
                return PrintConstant.TITLE_FONT_8;
            }
        };
        PdfPTable pdfTable = builder.getItextTable();
        // Ten relative widths for the tree column plus nine data columns, in display order; the
        // two name columns get 30 of the 185 units each, about 16% of the width.
        float[] widths = { 20, 15, 30, 15, 30, 15, 15, 15, 15, 15 };
        pdfTable.setWidths(widths);
        document.add(pdfTable);
    }
    
    @Override
    protected boolean shouldRotate()
    {
        return rotate;
    }
    
    /**
     * Returns the first free row: the larger end row of the address block and the head data, plus
     * one, then after the trailing address info; for example if the address ends at 4 and the head
     * data at 6, the address info starts at row 7.
     */
    @Override
    protected int printBasicXlsData(WritableSheet sheet, int maxColumn) throws Exception
    {
        int row = 0;
        if (PrintPageEvents.getCustomerVendorAddressInfoVO() != null)
        {
            row = printAddressInfo(sheet, 0, 0, PrintPageEvents.getCustomerVendorAddressInfoVO());
        }
        addXLSLogo(sheet, 0, 0, 3, 7);
        int tempRow = printHeadData(sheet, 0, maxColumn - 3);
        if (row < tempRow)
        {
            row = tempRow;
        }
        row++;
        row = printAddressInfo(sheet, maxColumn, row);
        return row;
    }
    
    @Override
    public void addXLSData(WritableWorkbook workbook) throws Exception
    {
        // The sheet is inserted at index 0, so it is the first sheet of the workbook.
        WritableSheet sheet = workbook.createSheet(CompanySettingsUtil.getString("RunTaxPaymentUI.SalesTaxExemptionSchedule"), 0);
        TaxExemptTable table = new TaxExemptTable();
        table.setTableData((Collection) data[6], (Collection) data[5]);
        table.getTree().expandAll();
        table.getTableModel().getColumnByName("bb2.text:Detail").setVisible(false);
        
        int maxColumn = table.getColumnCount();
        int row = 0;
        row = printBasicXlsData(sheet, maxColumn);
        row++;
        addXLSCell(sheet, 3, row, CompanySettingServerActionManager.getInstance().getCompanyName() + "  " + CompanySettingsUtil.getString("RunTaxPaymentUI.SalesTaxExemptionSchedule"),
                getFontBoldRight10());
        
        // The same ten widths as the PDF, applied as column view widths to sheet columns 0 to 9.
        int[] width = { 20, 15, 30, 15, 30, 15, 15, 15, 15, 15 };
        for (int i = 0; i < width.length; i++)
        {
            sheet.setColumnView(i, width[i]);
        }
        row++;
        row = XlsPrintUtil.addTreeTableToSheet(sheet, row, table, 5);
    }
    
    @Override
    public int getMarinTop()
    {
        // Leaves room at the top of each PDF page for what the page event draws.
        return 90;
    }
    
    @Override
    protected PdfPageEventHelper getPageEvent()
    {
        // The page event draws, on every page, a one-line title template and below it a one-cell,
        // 24-point-high table positioned from the top of the page.
        return new PrintPageEvents("", false, rotate, false, true)
        {
            @Override
            public void addOption(PdfWriter writer, Document document, float hight) throws Exception
            {
                String titleStr = "";
                
                // The template is the text width plus 10 points, but never wider than the space
                // between the page margins.
                float len = TemplateGenerator.getWidthPoint(titleStr, true, 12, PrintConstant.BLOD_BASE_FONT_EN) + 10;
                float pageWidth = document.right() - document.left();
                float templateWidth = Math.min(len, pageWidth);
                
                PdfTemplate title = writer.getDirectContent().createTemplate(templateWidth, 15);
                // hight is increased before placing the template to find its top offset, and again
                // afterwards so the table below starts under the title.
                hight += title.getHeight();
                writer.getDirectContent().addTemplate(title, document.left(), document.getPageSize().height() - hight - 10);
                
                title.beginText();
                title.setTextMatrix(0, 3);
                TemplateGenerator.showText(title, titleStr, 12);
                title.endText();
                hight += title.getHeight();
                
                PdfPTable table1 = null;
                // The table has 10 columns, one for each value passed to setWidths.
                table1 = new PdfPTable(10);
                
                // writeSelectedRows needs an absolute total width, here the page width less the
                // left and right margins.
                table1.setTotalWidth(document.getPageSize().width() - TaxExemptionPrintGenerator.this.getMarinLeft() - TaxExemptionPrintGenerator.this.getMarinRight());
                table1.setWidths(new int[] { 20, 15, 30, 15, 30, 15, 15, 15, 15, 15 });
                
                PdfPCell cell = new PdfPCell();
                cell.setFixedHeight(24);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_TOP);
                table1.addCell(cell);
                
                table1.writeSelectedRows(0, -1, TaxExemptionPrintGenerator.this.getMarinLeft(), document.getPageSize().height() - hight, writer.getDirectContent());
            }
        };
    }
}
