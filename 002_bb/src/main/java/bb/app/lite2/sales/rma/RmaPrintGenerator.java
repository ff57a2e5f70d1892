/*
 * Supplies the TemplateGenerator hooks that print one RMA as a rotated PDF or as an XLS workbook.
 * The RMA comes from the settings pane's data, so RmaPrintSettingPane.checkInputAndGetData must
 * have filled that data before this generator is built. The PDF path adds header label/value
 * pairs, an item table built from RmaItemsTable with per-item comment options, and a right-aligned
 * totals block. The XLS path writes the same item table to a sheet named after the RMA number, and
 * adds totals only when the user has price permission.
 */
package bb.app.lite2.sales.rma;

import bb.common.ReturnMaterialAuthorizationVO;
import bb.gui.ClientUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintItemOption;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PermissionPanel;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class RmaPrintGenerator extends TemplateGenerator {
    private RmaPrintSettingPane parent = null;
    private ReturnMaterialAuthorizationVO vo = null;

    public RmaPrintGenerator(RmaPrintSettingPane parent) {
        this.parent = parent;
        // The data is read once here, so later changes to the settings pane do not reach this
        // generator.
        vo = (ReturnMaterialAuthorizationVO) parent.getData();
    }

    protected String getHeadTableTitle() {
        return SalesUtil.getString("RmaPrintGenerator.RMA") + "  "
            + vo.getRmaNumber();
    }

    protected boolean shouldRotate() {
        return true;
    }

    protected boolean isPrintCO() {
        return true;
    }

    /**
     * The list alternates label and value. The trailing pair of empty strings brings it to eight
     * pairs.
     */
    protected ArrayList<String> getHeardTableData() {
        ArrayList<String> result = new ArrayList<String>();
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.Contact"));
        result.add(vo.getContact());
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.Language"));
        result.add(ClientUtil.getLocaleDisplayNameByCode(vo.getLanguage()));
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.Currency"));
        result.add(vo.getCurrency());
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.Terms"));
        result.add(vo.getTerms());
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.CustomerID"));
        result.add(vo.getCustomerId());
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.Salesman"));
        result.add(vo.getSalesman());
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.Status"));
        // The status key is built by upper-casing the status and removing spaces and slashes. For
        // example, "In Process" looks up "GeneralStatusComboBox.INPROCESS".
        result.add(GeneralUtil.getString("GeneralStatusComboBox."
            + vo.getStatus().toUpperCase().replaceAll(" ", "").replaceAll("/",
            "")));
        result.add("");
        result.add("");
        return result;
    }

    protected void addItemTable(Document document) throws Exception {
        HyperElementTable table = new RmaItemsTable();
        table.installTableData(vo.getRmaItem());
        ItextTableBuilder builder = new ItextTableBuilder(document, table);
        LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
        // Item comments always print in the italic column font. Private notes print only when the
        // settings pane's private-notes choice allows it.
        option.add(new PrintItemOption(true, SalesUtil
            .getString("SalesOrderPrintGenerator.ItemComments"),
            "bb2.rmaItemComments", true, PrintConstant.ITALIC_COLUMN_FONT));
        option.add(new PrintItemOption(parent.getTxtPrintPrivateNotes()
            .getValue(), SalesUtil
            .getString("SalesOrderPrintGenerator.ItemPrivateNotes"),
            "bb2.rmaItemPrivateNotes"));
        builder.setPrintOption(option);
        PdfPTable itemsTable = builder.getItextTable();
        itemsTable.setSpacingBefore(10f);
        // There are thirteen relative widths, one per item-table column, so this array must match
        // the table's column count.
        itemsTable.setWidths(new int[] { 8, 17, 43, 15, 10, 10, 10, 10, 10, 10,
            15, 10, 15 });
        document.add(itemsTable);
        // printing total
        PdfPTable t = new PdfPTable(2);
        t.setHorizontalAlignment(Element.ALIGN_RIGHT);
        t.setWidthPercentage(30f);
        // The same two cells are reused for every total row. Each addCell takes the cell as it is
        // at that moment, so later phrase and border changes affect only the rows added after it.
        PdfPCell c = new PdfPCell();
        PdfPCell v = new PdfPCell();
        c.setBorderWidth(0);
        // Only the subtotal row has a top border, which draws a rule above the totals. The border
        // is cleared again right after that row is added.
        c.setBorderWidthTop(1);
        c.setHorizontalAlignment(Element.ALIGN_RIGHT);
        v.setBorderWidth(0);
        v.setBorderWidthTop(1);
        v.setHorizontalAlignment(Element.ALIGN_RIGHT);
        c.setPhrase(getPhraseFromText(SalesUtil
            .getString("SalesOrderPrintGenerator.SubTotal")
            + " ", PrintConstant.VALUE_FONT_8));
        v.setPhrase(getPhraseFromText(PermissionPanel.getPrice(
            ClientUtil.getNumberStringWithTwoDigits(vo.getSubTotal())),
            PrintConstant.VALUE_FONT_8));
        t.addCell(c);
        t.addCell(v);
        c.setBorderWidthTop(0);
        v.setBorderWidthTop(0);
        // The tax row appears only when total tax is greater than zero, so a zero or negative tax
        // is omitted.
        if (BigDecimal.ZERO.compareTo(vo.getTotalTax()) < 0) {
            c.setPhrase(getPhraseFromText(SalesUtil
                .getString("SalesOrderPrintGenerator.Tax")
                + " ", PrintConstant.VALUE_FONT_8));
            v
                .setPhrase(getPhraseFromText(PermissionPanel
                    .getPrice(ClientUtil
                        .getNumberStringWithTwoDigits(vo.getTotalTax()))
                    + "\n", PrintConstant.VALUE_FONT_8));
            t.addCell(c);
            t.addCell(v);
        }
        // The same rule applies to freight: the row is skipped unless the total is above zero.
        if (BigDecimal.ZERO.compareTo(vo.getTotalFreight()) < 0) {
            c.setPhrase(getPhraseFromText(SalesUtil
                .getString("SalesOrderPrintGenerator.Freight")
                + " ", PrintConstant.VALUE_FONT_8));
            // Freight is wrapped in PermissionPanel.getPrice as the other amounts are.
            v.setPhrase(getPhraseFromText(PermissionPanel.getPrice(ClientUtil
                .getNumberStringWithTwoDigits(vo.getTotalFreight()))
                + "\n", PrintConstant.VALUE_FONT_8));
            t.addCell(c);
            t.addCell(v);
        }
        // The grand-total label is formatted with the RMA currency and uses the larger VALUE_FONT.
        c.setPhrase(getPhraseFromText(SalesUtil.getString(
            "SalesOrderPrintGenerator.GrantTotal", vo.getCurrency()),
            PrintConstant.VALUE_FONT));
        v.setPhrase(getPhraseFromText(PermissionPanel.getPrice(ClientUtil
            .getNumberStringWithTwoDigits(vo.getGrantTotal()))
            + "\n", PrintConstant.VALUE_FONT));
        t.addCell(c);
        t.addCell(v);
        // The label and amount columns split the table's 30% page width in a 60:50 ratio.
        t.setWidths(new int[] { 60, 50 });
        document.add(t);
    }

    protected void addDescription(Document document) throws Exception {
        // RMA comments always go in. Private notes are passed along with the print-private-notes
        // choice, which decides whether they appear.
        this.addDescription(document, true, vo.getRmaComments(), parent
            .getTxtPrintPrivateNotes().getValue(),
            vo.getRmaPrivateNotes(), false, false);
    }

    @Override
    public void addXLSData(WritableWorkbook workbook) throws Exception {
        WritableSheet sheet = workbook.createSheet(vo.getRmaNumber(), 0);
        HyperElementTable table = new RmaItemsTable();
        table.installTableData(vo.getRmaItem());
		// These are thirteen column widths in characters, applied to sheet columns 0 to 12.
		int[] width = new int[]{5, 11, 20, 20, 20, 10, 10, 10, 10, 10, 10, 10, 6};
		for (int i = 0; i<width.length; i++) {
			sheet.setColumnView(i, width[i]);
		}
        // maxColumn is the index of the last item-table column. It bounds the header and totals
        // layout.
        int maxColumn = table.getColumnCount() - 1;
        int row = 0;
        // printBasicXlsData returns the next free row. The increment leaves one blank row before
        // the item table.
        row = printBasicXlsData(sheet, maxColumn);
        row++;
        LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
        // Unlike the PDF path, the comment option here is given no italic font.
        option.add(new PrintItemOption(true, SalesUtil
            .getString("SalesOrderPrintGenerator.ItemComments"),
            "bb2.rmaItemComments"));
        option.add(new PrintItemOption(parent.getTxtPrintPrivateNotes().getValue(),
            SalesUtil.getString("SalesOrderPrintGenerator.ItemPrivateNotes"),
            "bb2.rmaItemPrivateNotes"));
        row = XlsPrintUtil.addTableToSheet(sheet, 0, row, table, true, this,
            option);
        // Totals go after one blank row, and only for users with price permission.
        if (PermissionPanel.havePricePermission()) {
            row++;
            row = printTotal(sheet, row, maxColumn, vo.getSubTotal(), vo
                .getTotalTax(), vo.getTotalFreight(), vo.getGrantTotal(), vo
                .getCurrency());
        }
    }

}
