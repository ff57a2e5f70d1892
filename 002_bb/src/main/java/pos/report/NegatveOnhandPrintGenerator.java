/*
 * Renders the negative on-hand item list for printing, both as a PDF section and as an Excel
 * sheet. The constructor takes the rows from the setting pane's data. Each output rebuilds the
 * table with NegativeOnhandDialog.createTable and fills it with those rows, so its columns match
 * the screen.
 */
package pos.report;

import bb.common.RunningAccountOrderItemResult;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.swing.HyperElementTable;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;

import java.util.Collection;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class NegatveOnhandPrintGenerator extends TemplateGenerator
{


    private NegativeOnhandPrintSettingPane parent;

	private Collection<RunningAccountOrderItemResult> result;
    public NegatveOnhandPrintGenerator(NegativeOnhandPrintSettingPane parent)
    {
        this.parent=parent;
        result = (Collection<RunningAccountOrderItemResult>) parent.getData();
    }

	@Override
    protected void addItemTable(Document document) throws Exception
    {
		// With no rows nothing is written to the PDF, not even the title.
		if(result!=null){
			Paragraph p = new Paragraph();
	        Phrase phrase = new Phrase();
	        phrase.add(getPhraseFromText(CompanySettingsUtil.getString("NegativeOnhandDialog.Title"),PrintConstant.TITLE_FONT));
	        p.add(phrase);
	        p.setAlignment(Paragraph.ALIGN_CENTER);
	        p.add("\n");
	        document.add(p);
	        HyperElementTable table =  NegativeOnhandDialog.createTable();
	        table.installTableData(result);
	        ItextTableBuilder builder = new ItextTableBuilder(document, table);
	        PdfPTable itemsTable = builder.getItextTable();

	        // Relative widths for the five defined columns; the description gets 25 of 65 parts,
	        // about 38 percent of the width.
	        float widths[] = {10, 10, 25, 10, 10};
	        itemsTable.setWidths(widths);
	        itemsTable.setSpacingBefore(10f);
	        document.add(itemsTable);
		}
    }

    @Override
    protected String getHeadTableTitle()
    {
        return "";
    }

	public void addXLSData(WritableWorkbook workbook) throws Exception
	{
		WritableSheet sheet = workbook.createSheet(CompanySettingsUtil.getString("NegativeOnhandDialog.Title"), 0);
        HyperElementTable table =  NegativeOnhandDialog.createTable();
        // Index of the last column, for example 4 when the table has its five defined columns,
        // passed on to printBasicXlsData.
        int maxColumn = table.getColumnCount() - 1;
        // The basic data is written first, and the row it returns is where the item table starts.
        int row = printBasicXlsData(sheet, maxColumn);
        table.installTableData(result);
        row = XlsPrintUtil.addTableToSheet(sheet, row, table,this, null);

	}

}
