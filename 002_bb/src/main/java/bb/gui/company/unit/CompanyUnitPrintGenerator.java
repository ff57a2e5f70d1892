/*
 * Builds a printed PDF page for one company unit with the OpenPDF/iText API. The unit VO is taken
 * from the setting pane's detail screen when the generator is created. addCustomInfo then writes
 * the shared head table first and the unit's own block after it. That block is an underlined
 * centred title followed by a two-column table of localized labels and field values.
 */
package bb.gui.company.unit;

import bb.common.CompanyUnitVO;
import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

public class CompanyUnitPrintGenerator extends TemplateGenerator
{
	private CompanyUnitVO vo=null;
	
	protected CompanyUnitPrintGenerator(CompanyUnitPrintSettingPane ui){
		// The VO reference is read once, here, so later changes to the detail screen's VO do not
		// reach this generator.
		vo = ui.getCompanyUnitUI().getVO();
	}
	
	protected void addGeneralTable(Document document) throws Exception
	{
		Paragraph p = new Paragraph();
		p.setAlignment(Element.ALIGN_CENTER);
		// The title is the localized label, a space and the unit ID, followed by two newlines that
		// leave space before the table. All of it is upper-cased, so an ID "ab.1" prints as
		// "AB.1".
		String title = CompanySettingsUtil.getString("CompanyUnitPrintGenerator.CompanyUnit") + " " + vo.getId();
		title = title + "\n\n";
		title = title.toUpperCase();
		p.add(getPhraseFromTextUnderline(title, PrintConstant.TITLE_FONT));
		document.add(p);
		
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		// These are relative widths, so with 25 and 70 the label column gets about 26% of the full
		// page width and the value column about 74%.
		table.setWidths(new int[]{25,70});
		printRow(table,"ID",vo.getId());
		printRow(table,"Name",vo.getName());
		printRow(table,"Type",vo.getType());
		printRow(table,"Comments",vo.getComments());
		printRow(table,"LastChangeUser",vo.getLastChangeUser());
		printRow(table,"LastChangeTime",ClientUtil.getTimeLocalString(vo.getLastChangeDate()));
		printRow(table,"BillToAddress",vo.getBillto());
		printRow(table,"ShipToAddress",vo.getShipto());
		printRow(table,"ReturnAddressIDonPrinting",vo.getReturnto());

		document.add(table);
	}
	
	private void printRow(PdfPTable table,String i18nKey,String value){
		// The key gets the class prefix, so "Name" looks up "CompanyUnitPrintGenerator.Name". The
		// label uses VALUE_FONT, while the value goes in as a plain string cell in the table's
		// default font.
		table.addCell(TemplateGenerator.getPhraseFromText(CompanySettingsUtil.getString("CompanyUnitPrintGenerator." + i18nKey), PrintConstant.VALUE_FONT));
		table.addCell(value);
	}

	@Override
	protected void addCustomInfo(PdfWriter writor, Document document) throws Exception
	{
		addHeadTable(writor, document);
		addGeneralTable(document);
	}
}
