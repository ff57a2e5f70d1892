/*
 * Builds a printed receiver document from one ReceiverVO, either as a PDF through iText or as an
 * Excel sheet through jxl. The constructor fixes the receiver and the settings pane. The pane's
 * yes/no choices decide whether comments and private notes appear. The protected methods supply
 * the TemplateGenerator base with a title, a header of label/value pairs, a vendor address block,
 * a description section, and an item table followed by a totals box. The PDF and XLS paths both
 * build their item grid through createTable, so the twelve item columns come out the same in each.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintItemOption;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.StatusTextField;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import calralia.ElementAttribute;

public class ReceiverPrintGenerator extends TemplateGenerator {
    /**
     * Receiver whose header, items and totals are printed; the constructor sets it, and every
     * content method reads it.
     */
    ReceiverVO vo = null;
    /**
     * Source of the print toggles (comments, private notes, acknowledgment, certificate) read
     * while content is built.
     */
    ReceiverPrintSettingPane receiverPrintSettingPane = null;

    /**
     * Chains with a null receiver, so the receiver is taken from the pane's getData() instead.
     */
    protected ReceiverPrintGenerator(ReceiverPrintSettingPane ui) {
        this(null, ui);
    }

    protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
        super.addCustomInfo(writer, document);
    }

    /**
     * An explicit receiver wins; when it is null the pane's current data is cast to ReceiverVO, so
     * the pane must already hold a receiver at that point.
     */
    protected ReceiverPrintGenerator(ReceiverVO receiver, ReceiverPrintSettingPane ui) {
        this.receiverPrintSettingPane = ui;
        if (receiver == null) {
            this.vo = (ReceiverVO) ui.getData();
        } else {
            this.vo = receiver;
        }
    }


    protected boolean isPrintCO() {
        return false;
    }

    /**
     * Writes the item grid and then a small right-aligned totals box. The early return skips both,
     * so a receiver without items gets no totals box either.
     */
    protected void addItemTable(Document document) throws Exception {
        // The test covers both a null list and an empty one.
        if (vo.getReceiverItem() == null || vo.getReceiverItem().size() <= 0) {
            return;//no need to print item if no item
        }
        HyperElementTable table = createTable();
        table.installTableData(vo.getReceiverItem());
        ItextTableBuilder builder = new ItextTableBuilder(document, table);
        // A LinkedHashSet keeps insertion order; each option pairs a pane toggle with a column
        // title and the item property it reads.
        LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
        option.add(new PrintItemOption(receiverPrintSettingPane.
                                       txtPrintComments.getValue(),
                                       PurchasingUtil.getString("PurchaseOrderPrintGenerator.ItemComments"), "bb2.comments"));
        option.add(new PrintItemOption(receiverPrintSettingPane.
                                       txtPrintPrivateNotes.getValue(),
                                       PurchasingUtil.getString("PurchaseOrderPrintGenerator.ItemPrivateNotes"),
                                       "bb2.privateNotes"));
        builder.setPrintOption(option);
        PdfPTable itemsTable = builder.getItextTable();

        itemsTable.setSpacingBefore(10.0f);
        // Twelve relative widths, matching in count and order the twelve properties registered in
        // createTable. They sum to 112, so the description column takes 35/112, about 31 percent.
        // iText's setWidths rejects an array whose length differs from the column count, so adding
        // or removing a column means editing this array too.
        itemsTable.setWidths(new float [] {5.0f, 10.0f, 35.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f, 10.0f, 6.0f, 8.0f, 8.0f});
        document.add(itemsTable);

        // Two columns, label and amount, in a box 30 percent of the page width, aligned to the
        // right edge.
        PdfPTable totalTable = new PdfPTable(2);
        totalTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        totalTable.setWidthPercentage(30f);

        PdfPCell cell1 = new PdfPCell();
        PdfPCell cell2 = new PdfPCell();
        // Only a top border is drawn on the first row, giving a rule line above the subtotal.
        cell1.setBorderWidth(0);
        cell1.setBorderWidthTop(1);
        cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);

        cell2.setBorderWidth(0);
        cell2.setBorderWidthTop(1);
        cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);

        cell1.setPhrase(getPhraseFromText(WareHouseUtil.getString("ReceiverPrintGenerator.SUBTOTAL") + " ", PrintConstant.VALUE_FONT_8));
        cell2.setPhrase(getPhraseFromText(PermissionPanel.getCost(ClientUtil.getNumberStringWithTwoDigits(vo.getSubTotal())) + "\n", PrintConstant.VALUE_FONT_8));
        totalTable.addCell(cell1);
        totalTable.addCell(cell2);

        // The same two cell objects are reused for every following row; clearing the top border
        // here keeps the rule only above the subtotal.
        cell1.setBorderWidthTop(0);
        cell2.setBorderWidthTop(0);
        // compareTo returning below zero means the total is strictly positive, so tax is listed
        // only when above zero and is left out when zero or negative. The same test guards
        // discount and freight below, and each of these amounts must be non-null for compareTo.
        if (BigDecimal.ZERO.compareTo(vo.getTotalTax()) < 0) {
            cell1.setPhrase(getPhraseFromText(WareHouseUtil.getString("ReceiverPrintGenerator.TAX") + " ", PrintConstant.VALUE_FONT_8));
            cell2.setPhrase(getPhraseFromText(PermissionPanel.getCost(ClientUtil.getNumberStringWithTwoDigits(vo.getTotalTax())) + "\n", PrintConstant.VALUE_FONT_8));
            totalTable.addCell(cell1);
            totalTable.addCell(cell2);
        }

        if (BigDecimal.ZERO.compareTo(vo.getTotalDiscount()) < 0) {
            cell1.setPhrase(getPhraseFromText(WareHouseUtil.getString("ReceiverPrintGenerator.DISCOUNT") + " ", PrintConstant.VALUE_FONT_8));
            cell2.setPhrase(getPhraseFromText(PermissionPanel.getCost(ClientUtil.getNumberStringWithTwoDigits(vo.getTotalDiscount())) +
                                              "\n", PrintConstant.VALUE_FONT_8));
            totalTable.addCell(cell1);
            totalTable.addCell(cell2);
        }

        if (BigDecimal.ZERO.compareTo(vo.getTotalFreight()) < 0) {
            cell1.setPhrase(getPhraseFromText(WareHouseUtil.getString("ReceiverPrintGenerator.FREIGHT") + " ", PrintConstant.VALUE_FONT_8));
            cell2.setPhrase(getPhraseFromText(PermissionPanel.getCost(ClientUtil.getNumberStringWithTwoDigits(vo.getTotalFreight())) +
                                              "\n", PrintConstant.VALUE_FONT_8));
            totalTable.addCell(cell1);
            totalTable.addCell(cell2);
        }

        // The grand total row is always printed, in the larger VALUE_FONT, with the currency code
        // after the localized label; for a currency of CAD the label ends in "(CAD): ".
        cell1.setPhrase(getPhraseFromText(WareHouseUtil.getString("ReceiverPrintGenerator.GRANDTOTAL") + "(" + vo.getCurrency() + "): ",
                                          PrintConstant.VALUE_FONT));
        cell2.setPhrase(getPhraseFromText(PermissionPanel.getCost(ClientUtil.getNumberStringWithTwoDigits(vo.getGrantTotal())) + "\n",
                                          PrintConstant.VALUE_FONT));
        totalTable.addCell(cell1);
        totalTable.addCell(cell2);

        // The label column gets 60 of 110 parts, about 55 percent of the box, and the amount
        // column gets the rest.
        totalTable.setWidths(new int [] {60, 50});
        document.add(totalTable);
    }


    protected boolean shouldRotate() {
        return true;
    }

    /**
     * Localized receiver label, two spaces, then the receiver number.
     */
    protected String getHeadTableTitle() {
        return WareHouseUtil.getString("ReceiverUIGeneralPane.Receiver") + "  " + vo.getReceiverNumber() + "";
    }

    /**
     * Entries are positional and alternate label then value, eight pairs in all, so a new field
     * needs its label and value added next to each other. The received date goes through
     * getTimeLocalString and the vendor invoice date through getDateLocalString.
     */
    protected ArrayList<String> getHeardTableData() {
        ArrayList<String> result = new ArrayList<String>();
        result.add(WareHouseUtil.getString("ReceiverUIGeneralPane.ReceiverDate"));
        result.add(ClientUtil.getTimeLocalString(vo.getDateReceived()));
        result.add(WareHouseUtil.getString("ReceiverPrintGenerator.VendorInvoice"));
        result.add(vo.getVendorInvoice());

        result.add(WareHouseUtil.getString("ReceiverUIGeneralPane.ReceivedBy"));
        result.add(vo.getReceivedBy());
        result.add(WareHouseUtil.getString("ReceiverPrintGenerator.VendorInvoiceDate"));
        result.add(ClientUtil.getDateLocalString(vo.getVendorInvoiceDate()));

        result.add(WareHouseUtil.getString("ReceiverUIGeneralPane.PO"));
        result.add(vo.getPurchaseOrderNumber());
        result.add(WareHouseUtil.getString("ReceiverUIGeneralPane.Currency"));
        result.add(vo.getCurrency());

        result.add(WareHouseUtil.getString("ReceiverUIGeneralPane.Buyer"));
        result.add(vo.getBuyer());
        result.add(WareHouseUtil.getString("ReceiverUIGeneralPane.ReceiverStatus"));
        result.add(StatusTextField.getShowingText(vo.getStatus()));
        return result;
    }

    /**
     * Six positional entries: the localized FROM label, the vendor id, two empty strings, the
     * vendor address info and a trailing null.
     */
    protected ArrayList<Object> getAddressTableData() {
        ArrayList<Object> result = new ArrayList<Object>();
        result.add(WareHouseUtil.getString("ReceiverPrintGenerator.FROM"));
        result.add(vo.getVendorId());
        result.add("");
        result.add("");
        result.add(vo.getVendorAddressInfo());
        result.add(null);
        return result;
    }

    /**
     * Hands the base addDescription overload the four yes/no choices from the settings pane, each
     * comment or note toggle next to the receiver text it governs.
     */
    protected void addDescription(Document document) throws Exception {
        addDescription(document, receiverPrintSettingPane.txtPrintComments.getValue(), vo.getComments(),
                       receiverPrintSettingPane.txtPrintPrivateNotes.getValue(), vo.getPrivateNotes(),
                       receiverPrintSettingPane.txtAcknowledgmentRequired.getValue(),
                       receiverPrintSettingPane.txtCertificateRequired.getValue());
    }


    /**
     * The sheet is named after the receiver number and placed first in the workbook. The row
     * counter moves forward: printBasicXlsData returns the next free row, one row is left blank,
     * and addTableToSheet returns the row after the items.
     */
    public void addXLSData(WritableWorkbook workbook) throws Exception {
        WritableSheet workSheet = workbook.createSheet(vo.getReceiverNumber(), 0);
        HyperElementTable table = createTable();
        // Zero-based index of the last column, which is 11 for the twelve columns from
        // createTable.
        int maxColumn = table.getColumnCount() - 1;

        int row = printBasicXlsData(workSheet, maxColumn);
        table.installTableData(vo.getReceiverItem());
        //Table
        row = row + 1;
        row =
                XlsPrintUtil.addTableToSheet(workSheet, row, table, this

                );
        // Totals are written only when the user has cost permission; otherwise the sheet ends with
        // the item table.
        if (PermissionPanel.haveCostPermission()) {
            row =
                    printTotal(workSheet, row, maxColumn, vo.getSubTotal(), vo.getTotalTax(), vo.getTotalFreight(), vo.getTotalDiscount(),
                               vo.getCurrency());
        }
    }

    /**
     * Defines the item table shared by both outputs: twelve columns bound to properties of BB2Node
     * elements, each with a localized title and, for most, a renderer that formats the cell.
     */
    private HyperElementTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> properties = new ArrayList<ElementAttribute>();
        properties.add(HyperElementTable.createClientProperty("bb2.pk.receiverItemNumber",
                                                              WareHouseUtil.getString("ReceiverItemTable.ID"), false,
                                                              new CenteredRenderer()));
        properties.add(HyperElementTable.createClientProperty("bb2.partNumber",
                                                              WareHouseUtil.getString("ReceiverItemTable.Part"), false,
                                                              new CenteredRenderer()));
        properties.add(HyperElementTable.createClientProperty("bb2.description",
                                                              WareHouseUtil.getString("ReceiverItemTable.Description"), false));
        properties.add(HyperElementTable.createClientProperty("bb2.quantity",
                                                              WareHouseUtil.getString("ReceiverItemTable.POQty"), false));
        properties.add(HyperElementTable.createClientProperty("bb2.bb2PoRecQty",
                                                              WareHouseUtil.getString("ReceiverItemTable.PORec"), false));
        properties.add(HyperElementTable.createClientProperty("bb2.quantityReceived",
                                                              WareHouseUtil.getString("ReceiverItemTable.QtyRec"), false));
        properties.add(HyperElementTable.createClientProperty("bb2.locations",
                                                              WareHouseUtil.getString("ReceiverItemTable.Location"), false,
                                                              new RightRenderer()));
        properties.add(HyperElementTable.createClientProperty("bb2.discount",
                                                              WareHouseUtil.getString("ReceiverItemTable.Disc"), false,
                                                              new NumberRenderer()));
        properties.add(HyperElementTable.createClientProperty("bb2.costPerUnit",
                                                              WareHouseUtil.getString("ReceiverPrintGenerator.CostUnit"), false,
                                                              new CostControlledDecimalRenderer()));
        properties.add(HyperElementTable.createClientProperty("bb2.taxRate",
                                                              WareHouseUtil.getString("ReceiverPrintGenerator.TaxRate"), false,
                                                              new NumberRenderer()));
        properties.add(HyperElementTable.createClientProperty("bb2.extendPrice",
                                                              WareHouseUtil.getString("ReceiverItemTable.ExtPrice"),
                                                              false, new CostNumberwithTwoRenderer()));
        properties.add(HyperElementTable.createClientProperty("bb2.status",
                                                              WareHouseUtil.getString("ReceiverItemTable.POStatus"), false,
                                                              new StatusRenderer()));
        table.registerElementClassAttributes(BB2Node.class, properties);
        return table;

    }
}
