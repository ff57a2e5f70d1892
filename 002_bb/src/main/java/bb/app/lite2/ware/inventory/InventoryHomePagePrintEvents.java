/*
 * Draws a totals footer for printed inventory search results on each PDF page, when iText fires
 * its end-of-page event. After the base class finishes its own page decoration, onEndPage reads
 * the totals object from the owning list UI. It lays out a two-row, three-column table of cost and
 * list-price totals and writes it straight onto the page canvas above the body area. Nothing is
 * drawn when the owner has no totals.
 */
package bb.app.lite2.ware.inventory;

import bb.common.InventoryTotalCostResult;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.PermissionPanel;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

final class InventoryHomePagePrintEvents extends PrintPageEvents {

    /**
     * The list UI whose print totals are read at each page end. Its getPrintTotalData must return
     * an InventoryTotalCostResult or null, because the value is cast without a type check.
     */
    protected InventoryHomePageSearchListUI owner;

    InventoryHomePagePrintEvents(InventoryHomePageSearchListUI owner,
            String headerTitle, boolean drawColumnLine) {
        super(headerTitle, drawColumnLine);
        this.owner = owner;
    }

    public void onEndPage(PdfWriter writer, Document document) {
        // The base decoration runs first, so this table is painted over it.
        super.onEndPage(writer, document);

        InventoryTotalCostResult result = (InventoryTotalCostResult) owner
                .getPrintTotalData();
        if (result == null) {
            return;
        }
        PdfPTable table = new PdfPTable(3);
        // Absolute positioning with writeSelectedRows needs a fixed total width. Here the table
        // spans the page body between the left and right margins.
        table.setTotalWidth(document.right() - document.left());
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(TemplateGenerator.getPhraseFromText("",
                PrintConstant.TITLE_FONT_8));
        table
                .addCell(TemplateGenerator
                        .getPhraseFromText(
                                StringUtil
                                        .removeLastColon(WareHouseUtil
                                                .getString("InventoryTotalTablePane.TotalCost")),
                                PrintConstant.TITLE_FONT_8));
        table
                .addCell(TemplateGenerator
                        .getPhraseFromText(
                                StringUtil
                                        .removeLastColon(WareHouseUtil
                                                .getString("InventoryTotalTablePane.TotalListPrice")),
                                PrintConstant.TITLE_FONT_8));
        // The header row above is centred. Changing the default alignment here makes the cells
        // added after it right-aligned.
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);

        // onhand
        table
                .addCell(TemplateGenerator
                        .getPhraseFromText(
                                StringUtil
                                        .removeLastColon(WareHouseUtil
                                                .getString("InventoryTotalTablePane.OnHandTotal")),
                                PrintConstant.TITLE_FONT_8));
        // Totals are formatted to two decimal places before they are handed to PermissionPanel.
        table.addCell(TemplateGenerator.getPhraseFromText(PermissionPanel
                .getCost(ClientUtil.getNumberStringWithTwoDigits(result
                        .getTotalOnhandAvgCost())), PrintConstant.VALUE_FONT_8));
        table.addCell(TemplateGenerator.getPhraseFromText(PermissionPanel
                .getPrice(ClientUtil.getNumberStringWithTwoDigits(result
                        .getTotalOnhandListPrice())), PrintConstant.VALUE_FONT_8));

        // Row range 0 to -1 means all rows. The y position is the table's top edge, so adding its
        // height plus 10 puts its bottom edge 10 points above document.top(), inside the top
        // margin that the list UI sets to 150.
        table.writeSelectedRows(0, -1, document.left(), document.top()
                + table.getTotalHeight() + 10f, writer.getDirectContent());
    }
}
