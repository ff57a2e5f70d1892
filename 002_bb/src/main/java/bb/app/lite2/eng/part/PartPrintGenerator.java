/*
 * Prints a PDF sheet for one part, landscape, with optional comment and inventory sections chosen
 * in the print settings pane. The part printed is the PartVO held by that pane, which may be a
 * different part from the one open in the detail window. addCustomInfo sets the order: the
 * inherited head table, then the general table with the title, description and optional comment,
 * then the inventory table. The settings pane's checkboxes decide the optional sections. The
 * detail window's average-cost pane decides whether average cost is shown.
 */
package bb.app.lite2.eng.part;

import bb.common.BB2Util;
import bb.common.PartInventoryVO;
import bb.common.PartVO;
import bb.gui.ClientUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.PermissionPanel;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

public class PartPrintGenerator extends TemplateGenerator {
    /**
     * parent supplies the checkboxes read while generating, ui is the part window taken from that
     * pane, and vo is the part actually printed.
     */
    private PartPrintSettingPane parent = null;
    private PartVO vo = null;
    private PartDetailUI ui = null;

    public PartPrintGenerator(PartPrintSettingPane parent) {
        this.parent = parent;
        this.ui = this.parent.parent;
        // The pane's checkInputAndGetData assigns either the open part or the looked-up one to its
        // data, so this generator should be built only after that check returned true.
        this.vo = (PartVO) this.parent.getData();
    }

    /**
     * Also passed to PrintPageEvents in getPageEvent, so the page events follow the same
     * orientation.
     */
    protected boolean shouldRotate() {
        return true;
    }

    protected void addInventoryTable(Document document) throws Exception {
        // A part without inventory prints no inventory section even when the inventory checkbox is
        // ticked.
        if (this.vo.getPartInventory() == null)
            return;

        PartInventoryVO inventory = this.vo.getPartInventory();

        String lastPO = "";

        // For example, order number "PO100" with item 3 prints "PO100.3"; an empty order number
        // leaves the cell blank instead of printing a lone dot.
        if (BB2Util.isNotEmptyString(inventory.getLastPurchaseOrderNumber())) {
            lastPO = inventory.getLastPurchaseOrderNumber() + "." + inventory.getLastPurchaseOrderItemNumber();
        }

        Paragraph p1 = new Paragraph();
        p1.setAlignment(Element.ALIGN_CENTER);
        p1.add(getPhraseFromTextUnderline(EngineeringUtil.getString("PartPrintGenerator.Inventory"), PrintConstant.TITLE_FONT));

        // Five columns: each of the four addParagraphCell calls below passes exactly five strings,
        // so each call fills one row, labels in COLUMN_FONT and values in VALUE_FONT.
        PdfPTable table1 = new PdfPTable(5);
        table1.setWidthPercentage(100.0F);

        addParagraphCell(table1, new String[]{EngineeringUtil.getString("PartPrintGenerator.OnHand"), EngineeringUtil.getString("PartPrintGenerator.OnDemand"),
                EngineeringUtil.getString("PartPrintGenerator.OnOrder"), EngineeringUtil
                .getString("PartVendorTable.Column.LastPurchaseCost"), EngineeringUtil.getString("PartVendorTable.Column.LastPO")}, PrintConstant.COLUMN_FONT);

        // When the average-cost pane is not permissible, both its label and value become empty
        // strings rather than being dropped, which keeps those rows at five cells.
        boolean showCost = this.parent.parent.inventoryPane.avgCostPane.isPermissible();

        addParagraphCell(table1, new String[]{ClientUtil.getNumberString(inventory.getOnhand()),
                ClientUtil.getNumberString(inventory.getOnDemandQty()), ClientUtil.getNumberString(inventory.getOnOrderQty()),
                ClientUtil.getNumberStringControlledDecimal(inventory.getLastPurchaseCost()), lastPO}, PrintConstant.VALUE_FONT);

        addParagraphCell(table1, new String[]{EngineeringUtil.getString("PartPrintGenerator.MinQty"), EngineeringUtil.getString("PartPrintGenerator.MaxQty"),
                EngineeringUtil.getString("PartPrintGenerator.ListPrice"), showCost ? EngineeringUtil.getString("PartPrintGenerator.AvgCost") : "", ""},
                PrintConstant.COLUMN_FONT);

        // The formatted list price goes through PermissionPanel.getPrice, and whatever that
        // returns is what prints.
        String listPrice = PermissionPanel.getPrice(ClientUtil.getNumberStringControlledDecimal(inventory.getListPrice()));

        addParagraphCell(table1,
                new String[]{ClientUtil.getNumberString(inventory.getMinQty()), ClientUtil.getNumberString(inventory.getMaxQty()), listPrice,
                        showCost ? ClientUtil.getNumberStringControlledDecimal(inventory.getAverageCost()) : "", ""}, PrintConstant.VALUE_FONT);

        // The underlined title is added before the table, with 8 points after the title and 10
        // after the table.
        p1.setSpacingAfter(8.0F);
        table1.setSpacingAfter(10.0F);
        document.add(p1);
        document.add(table1);
    }

    /**
     * Adds one centered cell per string, in array order; PdfPTable fills cells left to right and
     * wraps at its column count, so callers pass a multiple of that count, since iText leaves an
     * incomplete last row unrendered.
     */
    private void addParagraphCell(PdfPTable table, String[] text, Font font) {
        for (String str : text) {
            PdfPCell cell = new PdfPCell();
            cell.setPhrase(getPhraseFromText(str, font));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
        }
    }

    /**
     * Seven columns: ten single cells fill the first row and three of the second, then the
     * three-wide volume cell and the detection cell complete that second row.
     */
    protected void addGeneralTable(Document document) throws Exception {
        PdfPTable table1 = new PdfPTable(7);
        table1.setWidthPercentage(100.0F);

        table1.addCell(getParagraphCell(EngineeringUtil.getString("PartPrintGenerator.Part"), this.vo.getPk().getPartNumber()));
        table1.addCell(getParagraphCell(EngineeringUtil.getString("PartPrintGenerator.Date"), ClientUtil.getDateLocalString(this.vo.getRevisionDate())));
        table1.addCell(getParagraphCell(EngineeringUtil.getString("PartPrintGenerator.WT"), this.vo.getShippingWeight() + " " + this.vo.getShippingWeightUnit()));
        table1.addCell(getParagraphCell(EngineeringUtil.getString("PartPrintGenerator.Type"), this.vo.getPk().getPartType()));
        // Only an exact empty bill string prints NO; any other value, null included, prints YES
        // because "".equalsIgnoreCase(null) is false.
        table1.addCell(getParagraphCell(EngineeringUtil.getString("PartPrintGenerator.BOM"), "".equalsIgnoreCase(this.vo.getBill()) ? "NO" : "YES"));
        table1.addCell(getParagraphCell(EngineeringUtil.getString("PartPrintGenerator.Model"), this.vo.getModelNumber()));
        table1.addCell(getParagraphCell(EngineeringUtil.getString("PartPrintGenerator.CommodityCode"), this.vo.getCommodityCode()));
        table1.addCell(getParagraphCell(EngineeringUtil.getString("PartPrintGenerator.Unit"), this.vo.getPartUnit()));
        table1.addCell(getParagraphCell(EngineeringUtil.getString("PartPrintGenerator.Buyer"), this.vo.getBuyerCode()));
        table1.addCell(getParagraphCell(EngineeringUtil.getString("PartPrintGenerator.ProductCode"), this.vo.getProductCode()));

        // For length 10, width 5, depth 2, volume 100 and unit "cm3", this builds
        // "10(L)*5(W)*2(H)=100 cm3" plus a trailing newline.
        String volumeText = this.vo.getShippingLength() + "(L)*" + this.vo.getShippingWidth() + "(W)*" + this.vo.getShippingDepth() + "(H)=" + this.vo.getVolume() +
                " " + this.vo.getVolumeUnit() + "\n";

        PdfPCell cell = getParagraphCell(EngineeringUtil.getString("PartUIGeneralPane.Volume"), volumeText);
        cell.setColspan(3);
        table1.addCell(cell);
        // Same test as the BOM cell, but an empty detection standard prints a blank cell instead
        // of NO.
        table1.addCell(getParagraphCell(EngineeringUtil.getString("PartUIGeneralPane.DetectionStandard"), "".equalsIgnoreCase(this.vo.getDetectionStandard()) ? "" : "YES"));

        // Seven relative widths, one per column, summing to 100; iText rejects an array whose
        // length differs from the column count.
        table1.setWidths(new int[]{16, 18, 18, 13, 11, 12, 12});

        Paragraph p1 = new Paragraph();
        p1.setAlignment(Element.ALIGN_CENTER);
        // The title is the localized part label joined directly to the part number, with no
        // separator added here.
        p1.add(getPhraseFromTextUnderline(EngineeringUtil.getString("PartPrintSettingPane.Part") + this.vo.getPk().getPartNumber(), PrintConstant.TITLE_FONT));

        p1.setSpacingAfter(8.0F);
        table1.setSpacingAfter(10.0F);
        document.add(p1);
        document.add(table1);

        Paragraph p = new Paragraph();
        p.add(getPhraseFromText(EngineeringUtil.getString("PartPrintGenerator.EngineeringDescription"), PrintConstant.COLUMN_FONT));
        p.add(getPhraseFromText(this.vo.getDescription(), PrintConstant.VALUE_FONT));
        document.add(p);

        // The comment goes straight after the description, so it always precedes the inventory
        // section that addCustomInfo adds afterwards.
        if (this.parent.cbComments.isSelected())
            addCommentTable(document);
    }

    protected void addCommentTable(Document document) throws Exception {
        Paragraph p = new Paragraph();
        p.add(getPhraseFromText(EngineeringUtil.getString("PartPrintGenerator.Comment"), PrintConstant.COLUMN_FONT));
        p.add(getPhraseFromText(this.vo.getComment(), PrintConstant.VALUE_FONT));
        document.add(p);
    }

    /**
     * Section order on the page follows the call order here: head table, general section, then
     * inventory.
     */
    protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
        addHeadTable(writer, document);

        addGeneralTable(document);

        // The checkbox is read directly from the pane's package-private field rather than through
        // isInventoryinformation.
        if (this.parent.cbInventory.isSelected()) {
            addInventoryTable(document);
        }
    }

    protected PdfPageEventHelper getPageEvent() {
        // A new event helper is built on each call, using the same rotation flag as shouldRotate
        // and false as its second argument.
        return new PrintPageEvents(shouldRotate(), false);
    }

    public int getMarinTop() {
        return 90;
    }
}
