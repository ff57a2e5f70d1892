/*
 * Lays out the PDF body for the on-demand detail screen: a title with the part number, a
 * three-column table of part, description and total, then a sales-order demand section. The detail
 * is taken from the screen's info field when the generator is built. The demand rows are rebuilt
 * in a fresh table that borrows the screen table's sort order.
 */
package bb.app.lite2.eng.part;

import bb.common.BB2PartTotalOndemandDetailResult;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartOnDemandSalesOrderTable;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

public class PartOnDemandUIPrintGenerator
    extends TemplateGenerator {

    PartOnDemandDetailUI parent;
    BB2PartTotalOndemandDetailResult vo;

    public PartOnDemandUIPrintGenerator(PartOnDemandDetailUI parent) {
        this.parent = parent;
        // Captured once, so a later setVO on the screen does not change what this generator
        // prints.
        vo = parent.info;
    }

    @Override
    protected void addCustomInfo(PdfWriter writer, Document document) throws
        Exception {

        document.add(getTitle(EngineeringUtil.getString(
            "PartOnDemandUI.PartOnDemandTitle",
            vo.getPart().getPartPk().getPartNumber()),
                              PrintConstant.TITLE_FONT));

        int size = 3;
        PdfPTable infoTable = new PdfPTable(size);
        infoTable.setWidthPercentage(100);
        // Header row of the three columns, with any trailing colon removed from the screen labels.
        addParagraphCell(infoTable,
                         new String[] {
                         StringUtil.removeLastColon(EngineeringUtil.getString(
                "PartOnDemandUI.Part")),
                         StringUtil.removeLastColon(EngineeringUtil.getString(
                "PartOnDemandUI.Description")),
                         StringUtil.removeLastColon(EngineeringUtil.getString(
                "PartOnDemandUI.Total")),
        },
                         PrintConstant.TITLE_FONT_8, 1);

        // Value row: the part cell joins number and type, so part number A100 of type M prints as
        // "A100, M".
        addValueCell(infoTable,
                     vo.getPart().getPartNumber() + ", " +
                     vo.getPart().getPartType(), 1, PrintConstant.VALUE_FONT_8);
        addValueCell(infoTable, vo.getDescription(), 0,
                     PrintConstant.VALUE_FONT_8);

        addValueCell(infoTable, ClientUtil.getNumberString(vo.getTotalOndemand()), 2,
                     PrintConstant.VALUE_FONT_8);

        // Relative widths: with 15, 45 and 10 the description gets 45 of every 70 units of the
        // table width.
        infoTable.setWidths(new int[] {
                            15, 45, 10});
        document.add(infoTable);

        //add Sales Order Demand table
        document.add(getTitle(EngineeringUtil.getString(
            "PartOnDemandUI.SODemand"), PrintConstant.TITLE_FONT));
        // A separate table is filled so printing does not alter the on-screen one. Copying the
        // order keeps printed rows in the same order as the screen.
        PartOnDemandSalesOrderTable soTable = new PartOnDemandSalesOrderTable(
            false);
        soTable.installTableData(vo.getSoDetails());
        soTable.copyOrderBy(parent.soTable);

        // Builds the iText table from this table's rows, with the regular value font and cell
        // borders.
        ItextTableBuilder builder = new ItextTableBuilder(document, soTable) {
            @Override
            public Font getValueFont() {
                return PrintConstant.VALUE_FONT;
            }
        };

        builder.setPrintBorder(true);
        PdfPTable poItemsTable = builder.getItextTable();
        poItemsTable.setSpacingBefore(0f);
        document.add(poItemsTable);
    }
}
