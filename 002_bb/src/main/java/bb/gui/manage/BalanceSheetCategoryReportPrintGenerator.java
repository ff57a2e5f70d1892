package bb.gui.manage;

import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Prints a category report (balance sheet, tax payable or profit and loss) as it is shown: the
 * title of the tab, then the rows of its tree.
 */
public class BalanceSheetCategoryReportPrintGenerator extends TemplateGenerator {

	private BalanceSheetCategoryReportUI ui;

	private String categoryReportType;

	public BalanceSheetCategoryReportPrintGenerator(BalanceSheetCategoryReportUI ui, String categoryReportType) {
		this.ui = ui;
		this.categoryReportType = categoryReportType;
	}

	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
		Paragraph title = new Paragraph(getPhraseFromText(ui.getTitle(), PrintConstant.TITLE_FONT));
		title.setAlignment(Element.ALIGN_CENTER);
		document.add(title);
		document.add(new Paragraph(" "));
		// The tree is expanded before the PDF table is built, so collapsed categories print too.
		// It also stays expanded on screen.
		ui.getTable().getTree().expandAll();
		ItextTableBuilder builder = new ItextTableBuilder(document, ui.getTable());
		builder.setPrintBorder(true);
		PdfPTable table = builder.getItextTable();
		table.setWidthPercentage(100);
		document.add(table);
	}

	protected String getFileName() {
		// The report type and the tab title joined by "_"; for example, "PL" and "Profit" give
		// "PL_Profit".
		return categoryReportType + "_" + ui.getTitle();
	}
}
