/*
 * Writes the pick list of one work order item into a PDF document with iText: a centred title
 * line, then a table of eight columns with a header row and one row for each part to pick.
 * addCustomInfo adds the head table only when inOtherDocument is false, then always adds the item
 * table. A null result adds no title and no table, and any missing value in a row prints as an
 * empty cell.
 */
package bb.gui.ware.picklist;

import bb.common.WoItemPickListItemResult;
import bb.common.WoItemPickListResult;
import bb.gui.ClientUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.ware.WareHouseUtil;

import java.util.Iterator;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Prints the pick list of a work order item: the item and its part, then each part to pick with
 * its location, the quantity required, issued and on hand. Printed inside another document (the
 * job set-up), it adds only its own content.
 */
public class WorkOrderPickListPrintGenerator extends TemplateGenerator
{
	private WoItemPickListResult vo;

	/**
	 * When true, addCustomInfo leaves out the head table so that the surrounding document keeps
	 * its own head.
	 */
	private boolean inOtherDocument;

	/**
	 * inOtherDocument when the pick list is printed as part of another document.
	 */
	public WorkOrderPickListPrintGenerator(WoItemPickListResult vo, boolean inOtherDocument)
	{
		this.vo = vo;
		this.inOtherDocument = inOtherDocument;
	}

	protected String getHeadTableTitle()
	{
		return WareHouseUtil.getString("WorkOrderPickListPrintGenerator.Title");
	}

	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception
	{
		if (!inOtherDocument)
			addHeadTable(writer, document);
		addItemTable(document);
	}

	protected void addItemTable(Document document) throws Exception
	{
		if (vo == null)
			return;
		// For work order W100, item 2, part P-7 and unit EA, the text is the title, a space, then
		// "W100.2", two spaces, "P-7", a space, the quantity as ClientUtil.getNumberString formats
		// it, a space and "EA".
		Paragraph title = new Paragraph(getPhraseFromText(WareHouseUtil.getString("WorkOrderPickListPrintGenerator.Title") + " "
				+ vo.getWoItemPk().getWorkOrderNumber() + "." + vo.getWoItemPk().getWorkOrderItemNumber() + "  "
				+ vo.getPartPk().getPartNumber() + " " + ClientUtil.getNumberString(vo.getQuantity()) + " " + vo.getPartUnit(),
				PrintConstant.COLUMN_FONT));
		title.setAlignment(Element.ALIGN_CENTER);
		document.add(title);
		// Eight relative widths, one for each header below; they add up to 16.5, so the
		// description column with 5 takes about 30% of the table width.
		PdfPTable table = new PdfPTable(new float[] { 1f, 3f, 5f, 2f, 1.5f, 1.5f, 1.5f, 1f });
		table.setWidthPercentage(100);
		table.setSpacingBefore(10f);
		// The headers double as the suffixes of the resource keys under
		// "WorkOrderPickListPrintGenerator.", and their order must match the widths above and the
		// order of the cells added for each row.
		String[] heads = new String[] { "Item", "PartNumber", "Description", "Location", "Required", "Issued", "Onhand", "Unit" };
		for (int i = 0; i < heads.length; i++)
			addCell(table, WareHouseUtil.getString("WorkOrderPickListPrintGenerator." + heads[i]), true);
		if (vo.getItems() != null)
		{
			for (Iterator<WoItemPickListItemResult> it = vo.getItems().iterator(); it.hasNext();)
			{
				WoItemPickListItemResult item = it.next();
				// PdfPTable fills its cells row by row, so each item must add exactly eight cells
				// to stay in line with the headers; a null item number or part key becomes an
				// empty cell instead of failing.
				addCell(table, item.getItemNumber() == null ? "" : item.getItemNumber().toString(), false);
				addCell(table, item.getPartPk() == null ? "" : item.getPartPk().getPartNumber(), false);
				addCell(table, item.getDescription(), false);
				addCell(table, item.getLocation(), false);
				addCell(table, ClientUtil.getNumberString(item.getQtyRequired()), false);
				addCell(table, ClientUtil.getNumberString(item.getQtyIssued()), false);
				addCell(table, ClientUtil.getNumberString(item.getOnhand()), false);
				addCell(table, item.getPartUnit(), false);
			}
		}
		document.add(table);
	}

	private void addCell(PdfPTable table, String text, boolean head)
	{
		// Null text is printed as an empty cell; header cells use the column font and value cells
		// the value font.
		table.addCell(new PdfPCell(getPhraseFromText(text == null ? "" : text, head ? PrintConstant.COLUMN_FONT : PrintConstant.VALUE_FONT)));
	}
}
