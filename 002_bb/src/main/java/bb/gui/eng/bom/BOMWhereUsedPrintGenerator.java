/*
 * Writes the item part of a printed where-used report from a BomMulitiPartVO. addItemTable adds a
 * centered title made of the company name in upper case and the report name. It then walks the
 * result collection. For each BillWhereUsedResult it writes a paragraph with the part and its
 * on-hand, on-order and on-demand quantities, then a five-column table of the BOM items in its
 * paths. TemplateGenerator supplies getPhraseFromText and the fonts' use.
 */
package bb.gui.eng.bom;

import bb.common.BillWhereUsedItemResult;
import bb.common.BillWhereUsedResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;

import java.util.Iterator;
import java.util.List;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Prints where the parts of a multi-part where-used search are used: per part a heading with its
 * quantities, then one row for each BOM item that uses it.
 */
public class BOMWhereUsedPrintGenerator extends TemplateGenerator
{
	private BomMultiPartWhereUsedUI.BomMulitiPartVO vo;

	public BOMWhereUsedPrintGenerator(BomMultiPartWhereUsedUI.BomMulitiPartVO vo)
	{
		this.vo = vo;
	}

	protected String getHeadTableTitle()
	{
		return EngineeringUtil.getString("BomMultiPartWhereUsedUI.WhereUsed");
	}

	protected void addItemTable(Document document) throws Exception
	{
		// With no VO or no result, nothing is written, not even the title.
		if (vo == null || vo.getResult() == null)
			return;
		Paragraph title = new Paragraph(getPhraseFromText(ClientContext.getCompany().toUpperCase() + " "
				+ EngineeringUtil.getString("BomMultiPartWhereUsedUI.WhereUsed"), PrintConstant.COLUMN_FONT));
		title.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(title);
		for (Iterator it = vo.getResult().iterator(); it.hasNext();)
		{
			BillWhereUsedResult result = (BillWhereUsedResult) it.next();
			// For example, part P1 of type A with description Bolt prints as P1 (A) Bolt, followed
			// by the three labelled quantities separated by three spaces each.
			Paragraph part = new Paragraph(getPhraseFromText(result.getPartPk().getPartNumber() + " ("
					+ result.getPartPk().getPartType() + ") " + result.getDescription() + "   "
					+ EngineeringUtil.getString("BOMWhereUsedPrintGenerator.OnHand") + " " + ClientUtil.getNumberString(result.getOnhand()) + "   "
					+ EngineeringUtil.getString("BOMWhereUsedPrintGenerator.OnOrder") + " " + ClientUtil.getNumberString(result.getOnorder()) + "   "
					+ EngineeringUtil.getString("BOMWhereUsedPrintGenerator.OnDemand") + " " + ClientUtil.getNumberString(result.getOndemand()),
					PrintConstant.COLUMN_FONT));
			part.setSpacingBefore(10f);
			document.add(part);
			// A part with no item lists keeps its heading but gets no table.
			if (result.getItems() == null)
				continue;
			// The relative widths 3, 1, 1, 5 and 1.5 sum to 11.5. The description column gets
			// about 43 percent of the page width and the BOM number about 26 percent.
			PdfPTable table = new PdfPTable(new float[] { 3f, 1f, 1f, 5f, 1.5f });
			table.setWidthPercentage(100);
			addCell(table, EngineeringUtil.getString("BOMWhereUsedPrintGenerator.BOM"), true);
			addCell(table, EngineeringUtil.getString("BOMWhereUsedPrintGenerator.Type"), true);
			addCell(table, EngineeringUtil.getString("BOMWhereUsedPrintGenerator.Item"), true);
			addCell(table, EngineeringUtil.getString("BOMWhereUsedPrintGenerator.Description"), true);
			addCell(table, EngineeringUtil.getString("BOMWhereUsedPrintGenerator.Qty"), true);
			// getItems holds one list per path, and each item of each path becomes one row. An
			// item that lies on several paths therefore prints once per path.
			for (Iterator lists = result.getItems().iterator(); lists.hasNext();)
			{
				List path = (List) lists.next();
				for (Iterator items = path.iterator(); items.hasNext();)
				{
					BillWhereUsedItemResult item = (BillWhereUsedItemResult) items.next();
					addCell(table, item.getBillItemPk().getBillNumber(), false);
					addCell(table, item.getBillItemPk().getBillType(), false);
					addCell(table, item.getBillItemPk().getBillItemNumber(), false);
					addCell(table, item.getDescription(), false);
					addCell(table, ClientUtil.getNumberString(item.getQty()), false);
				}
			}
			document.add(table);
		}
	}

	private void addCell(PdfPTable table, String text, boolean head)
	{
		// A null text prints as an empty cell, so every row still gets its five cells in column
		// order.
		PdfPCell cell = new PdfPCell(getPhraseFromText(text == null ? "" : text, head ? PrintConstant.COLUMN_FONT
				: PrintConstant.VALUE_FONT));
		table.addCell(cell);
	}
}
