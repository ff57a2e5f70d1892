/*
 * Builds the PDF print-out of a PartOnOrderDetailUI with the iText library. The constructor
 * captures the window's current result. addCustomInfo writes, in order: a title carrying the part
 * number; a three-column summary of part, description and total on order; a purchase-order section
 * title; and the purchase-order rows, which are rendered through a freshly built
 * PartOnOrderPurchaseOrderTable.
 */
package bb.app.lite2.pur.mrp;

import bb.app.lite2.eng.part.PartOnOrderPurchaseOrderTable;
import bb.common.BB2PartTotalOnorderDetailResult;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

public class PartOnOrderUIPrintGenerator extends TemplateGenerator {

	PartOnOrderDetailUI parent;

	BB2PartTotalOnorderDetailResult vo;

	public PartOnOrderUIPrintGenerator(PartOnOrderDetailUI parent) {
		super();
		this.parent = parent;
		// The result is taken by reference at construction, so a later setVO on the window, which
		// replaces the window's info field, does not change what this generator prints.
		this.vo = parent.info;
	}

	/* (non-Javadoc)
	 * @see bb.gui.print.TemplateGenerator#addCustomInfo(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	 */
	@Override
	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
		document.add(getTitle(EngineeringUtil.getString("PartOnOrderUI.PartOnOrderTitle", vo
				.getPart().getPartPk().getPartNumber()), PrintConstant.TITLE_FONT));
		PdfPTable infoTable = new PdfPTable(3);
		infoTable.setWidthPercentage(100);
		addParagraphCell(infoTable, new String[] {
				StringUtil.removeLastColon(EngineeringUtil.getString("PartOnOrderUI.Part")),
				StringUtil.removeLastColon(EngineeringUtil.getString("PartOnOrderUI.Description")),
				StringUtil.removeLastColon(EngineeringUtil.getString("PartOnOrderUI.Total")) },
				PrintConstant.TITLE_FONT_8, PdfPCell.ALIGN_CENTER);
		// The part cell prints the part number and the part type joined by a comma and a space.
		addValueCell(infoTable, vo.getPart().getPartNumber() + ", " + vo.getPart().getPartType(),
				PdfPCell.ALIGN_CENTER, PrintConstant.VALUE_FONT_8);
		addValueCell(infoTable, vo.getDescription(), PdfPCell.ALIGN_LEFT,
				PrintConstant.VALUE_FONT_8);
		addValueCell(infoTable, ClientUtil.getNumberString(vo.getTotalOnorder()),
				PdfPCell.ALIGN_RIGHT, PrintConstant.VALUE_FONT_8);
		// Relative widths 15:45:10 across the three columns, so the description gets 45 of 70
		// parts, about 64 percent of the row.
		infoTable.setWidths(new int[] { 15, 45, 10 });
		document.add(infoTable);
		document.add(getTitle(EngineeringUtil.getString("PartOnOrderUI.POOnOrder"),
				PrintConstant.TITLE_FONT));
        PartOnOrderPurchaseOrderTable _poTable = new PartOnOrderPurchaseOrderTable();
		// A separate table instance is used for printing, and copying the on-screen table's
		// ordering first makes the printed rows follow the order shown in the window.
		_poTable.copyOrderBy(parent.poTable);
		_poTable.installTableData(vo.getPoDetails());
        ItextTableBuilder builder = new ItextTableBuilder(document, _poTable) {
			// Overrides the builder's value font so that row values print in
			// PrintConstant.VALUE_FONT.
			public Font getValueFont() {
				return PrintConstant.VALUE_FONT;
			}
		};
		builder.setPrintBorder(true);
		PdfPTable poItemsTable = builder.getItextTable();
		// No extra space is added before the table, so it sits directly under the purchase-order
		// title.
		poItemsTable.setSpacingBefore(0);
		document.add(poItemsTable);
	}

}
