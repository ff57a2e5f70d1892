/*
 * Renders one sales order, or each order of a print list, as a PDF and as a spreadsheet by filling
 * the hooks of TemplateGenerator. The template calls the head-title, header, address, item-table,
 * description and custom-info hooks for the single order held in vo. addItemTable also narrows
 * that order's items and may recalculate it in place, and a later spreadsheet export sees the
 * changed order. Every print option is read from the settings pane when it is needed. In
 * print-list mode, writePdf and addXLSData fetch each order and hand it to a fresh generator built
 * with the same settings pane.
 */
package bb.gui.sales.so;

import bb.common.BB2Part;
import bb.common.BB2PartInventoryResult;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.TermsConditionVO;
import bb.gui.ClientConst;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.print.CancelldOrderTableEvent;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintBarCodeOption;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintIncotermDescOption;
import bb.gui.print.PrintItemOption;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusTextField;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import calralia.ElementAttribute;

/**
 * The PDF and the sheet of a sales order printed from the sales order screen: its head, address,
 * items (with onhand), descriptions and totals, and the terms and conditions of sales orders when
 * chosen. Printing the print list (a collection of order numbers in the settings) writes one
 * document with every order in turn.
 */
public class SalesOrderPrintGenerator extends TemplateGenerator {

    /**
     * The single order being printed. It is null in print-list mode, where the list branches of
     * writePdf, addXLSData and getFileName do not read it.
     */
    private SalesOrderVO vo = null;
    /**
     * The settings pane whose check boxes and language choice drive every option. Its own parent
     * field is tested when the item-table widths are picked.
     */
    SalesOrderPrintSettingPane parent = null;

    /**
     * On-hand results for the parts of the printed items, keyed by the part each server result
     * reports. addItemTable clears and refills it, so it only holds data for the latest item
     * table.
     */
    private HashMap<BB2Part, BB2PartInventoryResult> onhandMap = new HashMap<BB2Part, BB2PartInventoryResult>();

    /**
     * The order numbers of the print list, or null when one order is printed.
     */
    private Collection soNumbers = null;

    /**
     * Takes its input from parent.getData(). A Collection switches to print-list mode, and
     * anything else is cast to SalesOrderVO, so another type fails here with ClassCastException.
     * Null data passes the cast and leaves both vo and soNumbers null.
     */
    public SalesOrderPrintGenerator(SalesOrderPrintSettingPane parent) {
        Object data = parent.getData();
        if (data instanceof Collection) {
            this.soNumbers = (Collection) data;
        } else {
            this.vo = (SalesOrderVO) data;
        }
        this.parent = parent;
    }

    /**
     * For the print list, writes each order of the list with its own generator and puts their
     * pages together in one document.
     */
    @Override
    public void writePdf(java.io.OutputStream out) throws Exception {
        // Single-order mode writes through the template's own PDF path.
        if (soNumbers == null) {
            super.writePdf(out);
            return;
        }
        // The combined document receives whole imported pages through PdfCopy, and no page event
        // is set on it.
        com.lowagie.text.Document allDoc = new com.lowagie.text.Document();
        PdfCopy copy = new PdfCopy(allDoc, out);
        allDoc.open();
        boolean hasPage = false;
        for (Object number : soNumbers) {
            // Each list entry is turned into text with String.valueOf before the lookup. An order
            // the server does not return is skipped without notice.
            SalesOrderVO order = SalesServerActionManager.getInstance().getSalesOrderById(String.valueOf(number));
            if (order == null) {
                continue;
            }
            ByteArrayOutputStream orderOut = new ByteArrayOutputStream();
            // The new generator prints one order into memory with the same settings pane, so every
            // order of the list follows the same options and gets its own item filtering and
            // recalculation.
            new SalesOrderPrintGenerator(parent, order).writePdf(orderOut);
            PdfReader reader = new PdfReader(orderOut.toByteArray());
            // Pages are copied from 1 to getNumberOfPages inclusive, so each order's pages stay
            // together and the orders follow the list's iteration order.
            for (int pageIndex = 1; pageIndex <= reader.getNumberOfPages(); pageIndex++) {
                copy.addPage(copy.getImportedPage(reader, pageIndex));
                hasPage = true;
            }
        }
        // When no order produced a page, one blank paragraph gives the document content so it is
        // not closed with no pages.
        if (!hasPage) {
            allDoc.add(new Paragraph(" "));
        }
        allDoc.close();
        // Called only after the combined document is closed. The single-order path leaves this to
        // super.writePdf.
        generateOver();
    }

    @Override
    protected String getFileName() {
        // The print-list file name comes from the settings pane; a single order uses the
        // template's name.
        if (soNumbers != null) {
            return parent.getPrintFileName();
        }
        return super.getFileName();
    }

    /**
     * Used for each order of the print list. soNumbers stays null, so the new generator takes the
     * single-order paths.
     */
    public SalesOrderPrintGenerator(SalesOrderPrintSettingPane parent, SalesOrderVO vo) {
        this.vo = vo;
        this.parent = parent;
    }

    @Override
    protected boolean shouldRotate() {
        // Pages use the rotated page size. The page events and the terms path in addCustomInfo are
        // given this same flag or the same rotated size.
        return true;
    }

    @Override
    protected void addItemTable(com.lowagie.text.Document document) throws Exception {
        // The item set on the order is replaced below, so the order object itself only keeps the
        // items that get printed. Closed items are kept only when completed items are to be
        // printed. An order with no item set prints no item table and no totals.
        if (this.vo.getSalesOrderItems() != null) {
            // A LinkedHashSet keeps the order's own item order, and the strike-row count in the
            // table event depends on that order.
            Set<SalesOrderItemVO> items = new LinkedHashSet();
            Iterator itemIterator = this.vo.getSalesOrderItems().iterator();
            while (itemIterator.hasNext()) {
                SalesOrderItemVO item = (SalesOrderItemVO) itemIterator.next();
                // The check ignores case, and a null status is not "CLOSED", so items without a
                // status are always kept.
                if ("CLOSED".equalsIgnoreCase(item.getStatus())) {
                    if (parent.txtPrintCompletedItems.getValue()) {
                        items.add(item);
                    }
                } else {
                    items.add(item);
                }
            }
            // Later steps read this filtered set through vo: the recalculation, the strike-row
            // counting and any later spreadsheet export.
            this.vo.setSalesOrderItems(items);
            // When completed items are not printed, quantities and totals on the order are
            // recalculated in place to cover only what is still to ship. This changes the values
            // shown in the totals block below.
            if (!parent.txtPrintCompletedItems.getValue()) {
                // Each run subtracts the shipped quantity from the stored ordered quantity, so
                // this must happen only once per order object.
                countSalesOrderVO(vo);
            }
            // Relative width of the delivery-date column, the fourth entry of every width array
            // below.
            int deliveryDateWith = 13;
            // Built after the completed-items and overall settings are read, since the quantity
            // heading and the price columns in createTable depend on them.
            HyperElementTable table = createTable();
            // The on-hand map is cleared on every call, so parts looked up for a previous print
            // never carry over.
            this.onhandMap.clear();
            if (!ClientUtil.isNullObject(items)) {
                // Parts are built from number, type and source, and collected in a set so each
                // part is looked up on the server only once.
                HashSet<BB2Part> parts = new HashSet<BB2Part>();
                // Items that share number, type and source collapse into one part through BB2Part
                // equality in the HashSet.
                for (Object o : items) {
                    SalesOrderItemVO item = (SalesOrderItemVO) o;
                    BB2Part part = new BB2Part(item.getPartNumber(), item
                            .getPartType(), item.getPartFrom());
                    parts.add(part);
                }
                try {
                    // A single server call fetches the inventory for the whole part set.
                    Collection result = WarehouseServerActionManager.getInstance().findBB2PartInventoryResults(parts);
                    if (!ClientUtil.isNullObject(result)) {
                        for (Object o : result) {
                            BB2PartInventoryResult item = (BB2PartInventoryResult) o;
                            this.onhandMap.put(item.getPart(), item);
                        }
                    }
                } catch (ServerActionException e) {
                    // A failed lookup is shown to the user, and printing continues with whatever
                    // the map holds, possibly nothing.
                    ClientUtil.showException(e);
                }
            }
            // The table gets the same filtered set that vo now holds, which keeps its rows in step
            // with the strike list.
            table.installTableData(items);
            ItextTableBuilder builder = new ItextTableBuilder(document, table);
            // Options keep their insertion order in a LinkedHashSet. Their property names use the
            // same "bb2." prefix as the columns from createTable.
            LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
            // The ship-via row is always enabled. The other two extra rows follow their print
            // settings.
            option.add(new PrintItemOption(true, SalesUtil
                    .getString("SalesOrderPrintGenerator.shipVia"),
                    "bb2.shipVia", false));
            // When enabled, item comments are printed in the italic column font.
            option.add(new PrintItemOption(parent.txtPrintComments
                    .getValue(), SalesUtil
                    .getString("SalesOrderPrintGenerator.ItemComments"),
                    "bb2.salesOrderItemComments", true, PrintConstant.ITALIC_COLUMN_FONT));
            option.add(new PrintItemOption(parent.txtPrintPrivateNotes
                    .getValue(), SalesUtil
                    .getString("SalesOrderPrintGenerator.ItemPrivateNotes"),
                    "bb2.salesOrderItemPrivateNotes"));
            // The options must be set before getItextTable, which builds the PDF table from them.
            builder.setPrintOption(option);
            PdfPTable itemsTable = builder.getItextTable();
            itemsTable.setSpacingBefore(10);
            // The widths depend only on the overall setting; both checks of parent.parent give the
            // same arrays. With overall on, list price and discount are left out, so there are 7
            // columns. With it off there are 9. The array length must match the column count built
            // in createTable.
            if (parent.parent != null && parent.txtOverall.getValue()) {
                // Worked example: with overall on, the widths sum to 112 and the description takes
                // 43/112, about 38% of the table. With overall off they sum to 140 and it takes
                // about 31%. Quantity is 10 in the first set and 13 in the second, and list price
                // 15 and discount 10 appear only in the second.
                itemsTable.setWidths(new int[]{8, 8, 43, deliveryDateWith, 10, 15, 15});
            } else if (parent.parent != null && !parent.txtOverall.getValue()) {
                itemsTable.setWidths(new int[]{8, 8, 43, deliveryDateWith, 13, 15, 10, 15, 15});
            } else if (parent.parent == null && parent.txtOverall.getValue()) {
                itemsTable.setWidths(new int[]{8, 8, 43, deliveryDateWith, 10, 15, 15});
            } else {
                itemsTable.setWidths(new int[]{8, 8, 43, deliveryDateWith, 13, 15, 10, 15, 15});
            }
            // The strike list is built when the table is drawn, from the item set read back from
            // vo after the filtering above.
            itemsTable.setTableEvent(new CancelldOrderTableEvent() {
                @Override
                public ArrayList<Integer> getStrikeList() {
                    ArrayList<Integer> strikeList = new ArrayList<Integer>();
                    // Row numbers are counted in the same order as the item rows are written, and
                    // the first item row has index 2. Each item adds one row, plus one for each
                    // extra line printed under it.
                    int rowNumber = 2;
                    Iterator it = vo.getSalesOrderItems().iterator();
                    SalesOrderItemVO itemVO = null;
                    while (it.hasNext()) {
                        itemVO = (SalesOrderItemVO) it.next();
                        // This call needs a non-null status on every item.
                        if (itemVO.getStatus().equals("CANCELLED")) {
                            // The status is compared case-sensitively here, unlike the CLOSED
                            // check when filtering.
                            strikeList.add(new Integer(rowNumber));
                        }
                        rowNumber++;
                        // extra rows printed under the item shift the following row numbers
                        if (!ClientUtil.isNullObject(itemVO.getShipVia())) {
                            // Counted whenever a ship via is present, matching the ship-via option
                            // that is always on. For example, an item at row 2 with a ship via and
                            // an enabled, present comment puts the next item at row 5.
                            rowNumber++;
                        }
                        // The comment and private-note rows are counted only when they are both
                        // present and enabled. This has to match the options passed to the
                        // builder, or the wrong rows get struck.
                        if (!ClientUtil.isNullObject(itemVO
                                .getSalesOrderItemComments())
                                && parent.txtPrintComments
                                .getValue()) {
                            rowNumber++;
                        }
                        if (!ClientUtil.isNullObject(itemVO
                                .getSalesOrderItemPrivateNotes())
                                && parent.txtPrintPrivateNotes
                                .getValue()) {
                            rowNumber++;
                        }
                    }
                    return strikeList;
                }
            });
            document.add(itemsTable);
            // Two columns, so each pair of addCell calls fills one label-and-amount row.
            PdfPTable totalTable = new PdfPTable(2);
            totalTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // Right aligned, taking 30% of the available width.
            totalTable.setWidthPercentage(30);
            // The same two cells are reused for every totals row. Each addCell takes the cell's
            // current phrase and borders, so its settings must be changed before the next row is
            // added.
            PdfPCell cell = new PdfPCell();
            PdfPCell cell2 = new PdfPCell();
            // Only the first totals row gets a top rule. The top border is cleared again below,
            // after the subtotal row.
            cell.setBorderWidth(0);
            cell.setBorderWidthTop(1);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell2.setBorderWidth(0);
            cell2.setBorderWidthTop(1);
            cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // Price permission is checked again for every row. Without it no rows are added,
            // though the table is still added to the document.
            if (PermissionPanel.havePricePermission()) {
                cell
                        .setPhrase(getPhraseFromText(SalesUtil
                                .getString("SalesOrderPrintGenerator.SubTotal")
                                + " ", PrintConstant.VALUE_FONT_8));
                cell2
                        .setPhrase(getPhraseFromText(ClientUtil
                                .getNumberStringWithTwoDigits(this.vo
                                        .getSubTotal()), PrintConstant.VALUE_FONT_8));
                totalTable.addCell(cell);
                totalTable.addCell(cell2);
            }
            // Cleared after the first row, so every later row has no border.
            cell.setBorderWidthTop(0);
            cell2.setBorderWidthTop(0);
            // The tax row appears only for a non-zero tax and only for users with price
            // permission. compareTo is used so that values like 0.00 also count as zero.
            if (BigDecimal.ZERO.compareTo(this.vo.getTotalTax()) != 0 && PermissionPanel.havePricePermission()) {
                // A tax of 0.00 compares equal to zero, so its row is skipped.
                cell
                        .setPhrase(getPhraseFromText(SalesUtil
                                .getString("SalesOrderPrintGenerator.Tax")
                                + " ", PrintConstant.VALUE_FONT_8));
                cell2
                        .setPhrase(getPhraseFromText(
                                ClientUtil
                                        .getNumberStringWithTwoDigits(this.vo
                                                .getTotalTax())
                                        + "\n", PrintConstant.VALUE_FONT_8));
                totalTable.addCell(cell);
                totalTable.addCell(cell2);
            }
            // The freight row appears only when completed items are printed, since the
            // recalculated totals do not include freight, and only for users with price
            // permission.
            if (parent.txtPrintCompletedItems.getValue() && BigDecimal.ZERO.compareTo(vo.getTotalFreight()) != 0 && PermissionPanel.havePricePermission()) {
                cell.setPhrase(getPhraseFromText(SalesUtil
                        .getString("SalesOrderPrintGenerator.Freight")
                        + " ", PrintConstant.VALUE_FONT_8));
                cell2.setPhrase(getPhraseFromText(
                        ClientUtil.getNumberStringWithTwoDigits(vo.getTotalFreight()) + "\n", PrintConstant.VALUE_FONT_8));
                totalTable.addCell(cell);
                totalTable.addCell(cell2);
            }
            if (PermissionPanel.havePricePermission()) {
                // The currency is passed to getString with the label key. This row uses VALUE_FONT
                // instead of the VALUE_FONT_8 used by the other rows.
                cell
                        .setPhrase(getPhraseFromText(SalesUtil.getString(
                                "SalesOrderPrintGenerator.GrantTotal", this.vo
                                        .getCurrency()),
                                PrintConstant.VALUE_FONT));
                cell2.setPhrase(getPhraseFromText(ClientUtil
                        .getNumberStringWithTwoDigits(this.vo
                                .getGrantTotal())
                        + "\n", PrintConstant.VALUE_FONT));
                totalTable.addCell(cell);
                totalTable.addCell(cell2);
            }
            // These are relative widths: 60:50 splits the 30% wide table into label and amount
            // columns.
            totalTable.setWidths(new int[]{60, 50});
            // Added after the item table, so the totals follow the items.
            document.add(totalTable);

        }
    }

    /**
     * The page event measures this title to place the cancel strike, so changing its text or
     * spacing moves that line. For an English not-reviewed order it is the label, a space, the
     * order number, two spaces, then the status in parentheses and a trailing space.
     */
    @Override
    protected String getHeadTableTitle() {
        // Chinese output uses no spaces between title parts.
        boolean en = !ClientContext.isChineseLocale();
        // The status is added to the title only for orders not yet reviewed.
        if (this.vo.getStatus().equalsIgnoreCase("NOT REVIEWED")) {
            // The status appears as the text from StatusTextField.getShowingText, not as the raw
            // code.
            return SalesUtil.getString("SalesOrderUIGeneralPane.SalesOrder")
                    + (en ? " " : "")
                    + vo.getSalesOrderNumber()
                    + (en ? "  " : "")
                    + "("
                    + StatusTextField.getShowingText(vo.getStatus()) + ") ";
        } else {
            return SalesUtil.getString("SalesOrderUIGeneralPane.SalesOrder")
                    + (en ? " " : "")
                    + vo.getSalesOrderNumber()
                    + (en ? "  " : "");
        }
    }

    /**
     * The barcode carries the order number. The same option also goes to the page events in
     * getPageEvent and in the terms path of addCustomInfo.
     */
    @Override
    protected PrintBarCodeOption getPrintBarCodeOption() {
        return new PrintBarCodeOption(vo.getSalesOrderNumber());
    }

    /**
     * Passed as well to both PrintPageEvents constructions in this class.
     */
    @Override
    protected boolean isPrintCO() {
        return true;
    }

    /**
     * Seven label-and-value pairs, fourteen entries. Values are added as the order holds them, so
     * an unset salesman, currency, contact or terms goes in as null.
     */
    @Override
    protected ArrayList<String> getHeardTableData() {
        // The list holds pairs of label and value, in the order they appear in the header.
        ArrayList<String> result = new ArrayList();
        result.add(SalesUtil
                .getString("SalesOrderUIGeneralPane.SODate"));
        result.add(ClientUtil
                .getDateLocalString(vo.getSalesOrderDate()));
        result.add(SalesUtil
                .getString("SalesOrderUIGeneralPane.Salesman"));
        result.add(vo.getSalesman());
        result.add(SalesUtil
                .getString("SalesOrderUIGeneralPane.Currency"));
        result.add(vo.getCurrency());
        result.add(SalesUtil
                .getString("SalesOrderUIGeneralPane.Contact"));
        result.add(vo.getContact());
        result.add(SalesUtil
                .getString("SalesOrderUIGeneralPane.Terms"));
        result.add(vo.getTerms());
        result.add(SalesUtil
                .getString("SalesOrderPrintGenerator.Account_ID"));
        // The account is shown as company unit and credit account joined by a dot, for example
        // "3.1200". Without a credit account it is blank.
        if (vo.getCreditAccount() != null) {
            result.add(vo.getCompanyUnitId() + "."
                    + vo.getCreditAccount());
        } else {
            result.add("");
        }
        result.add(SalesUtil
                .getString("SalesOrderPrintGenerator.SalesCode"));
        if (vo.getSalesCodeId() == null) {
            result.add("");
        } else {
            // A set sales code is turned into text by string concatenation.
            result.add(vo.getSalesCodeId() + "");
        }
        return result;
    }

    /**
     * Three entries: a label, the customer ID, then an address object rather than text.
     */
    @Override
    protected ArrayList<Object> getAddressTableData() {
        ArrayList<Object> result = new ArrayList();
        result.add(SalesUtil
                .getString("SalesOrderPrintGenerator.CustomerTitle"));
        result.add(this.vo.getCustomerId());
        // The address comes first from the stored customer address in the chosen print language.
        // If none is found, it falls back to the address saved on the order.
        CustomerVendorAddressInfoVO info = CVAddressActionManager
                .getCustomerVendorAddressInfoVO(this.vo.getCustomerId(), this.parent.txtLanguage.getSelectedLanguageCode());
        // The lookup uses the print language chosen in the settings pane, not the client locale.
        if (info != null) {
            result.add(info);
        } else {
            result.add(vo.getCustomerAddressInfo());
        }
        return result;
    }

    /**
     * No incoterm description option is given for sales orders.
     */
    @Override
    protected PrintIncotermDescOption getIncotermDescOption() {
        return null;
    }

    @Override
    protected void addDescription(com.lowagie.text.Document document) throws Exception {
        // Order comments and private notes follow the same two switches as the item rows; the
        // opinion prints whenever it has content.
        if (parent.txtPrintComments.getValue() && !ClientUtil.isNullObject(this.vo.getSalesOrderComments())) {
            Paragraph p = new Paragraph();
            p.add(
                    getPhraseFromText(SalesUtil.getString("SalesOrderPrintGenerator.SOComments"),
                            PrintConstant.COLUMN_FONT));
            p.add("\n");
            p.add(getPhraseFromText(this.vo.getSalesOrderComments(),
                    PrintConstant.VALUE_FONT));
            document.add(p);
        }
        if (parent.txtPrintPrivateNotes.getValue() && !ClientUtil.isNullObject(this.vo.getSalesOrderPrivateNotes())) {
            Paragraph p = new Paragraph();
            p.add(
                    getPhraseFromText(SalesUtil.getString("SalesOrderPrintGenerator.SOPrivateNotes"),
                            PrintConstant.COLUMN_FONT));
            p.add("\n");
            p.add(getPhraseFromText(this.vo.getSalesOrderPrivateNotes(),
                    PrintConstant.VALUE_FONT));
            document.add(p);
        }
        if (!ClientUtil.isNullObject(this.vo.getOpinion())) {
            Paragraph p = new Paragraph();
            p.add(
                    getPhraseFromText(SalesUtil.getString("SalesOrderPrintGenerator.Opinion"),
                            PrintConstant.COLUMN_FONT));
            p.add("\n");
            p.add(getPhraseFromText(this.vo.getOpinion(),
                    PrintConstant.VALUE_FONT));
            document.add(p);
        }
        // This paragraph is always added. With neither box ticked it holds only a line break.
        Paragraph p = new Paragraph();
        p.add("\n");
        if (this.parent.txtAcknowledgmentRequired.getValue()) {
            // The runs of spaces are passed as the text part of each label-and-text pair.
            p.add(getLabelAndTextUnderline(
                    SalesUtil.getString("SalesOrderPrintGenerator.Acknowledgement"), "                                  "));
            p.add(getLabelAndTextUnderline(SalesUtil.getString("SalesOrderPrintGenerator.Date"), "                                 "));

        }
        if (this.parent.txtCertificateRequired.getValue()) {
            // The signature label is prefixed with spaces, which moves it to the right on its
            // line.
            p.add(getLabelAndTextUnderline(
                    "                                       " + SalesUtil.getString("SalesOrderPrintGenerator.AuthorizedSignature"), "                                "));
        }

        document.add(p);
    }

    @Override
    protected void addCustomInfo(PdfWriter writer, com.lowagie.text.Document document) throws Exception {
        // When terms are printed and a terms document exists, the order is printed into its own
        // PDF and the terms pages are added after it. The combined file then replaces the normal
        // output through setOutPutStream.
        if (this.parent.txtPrintTerms.getValue()) {
            try {
                // Terms are looked up for order type "SO".
                TermsConditionVO termVo = CompanySettingServerActionManager
                        .getInstance().getTermsConditionsByOrderType("SO");
                // Without a terms document the normal path runs, the same as when terms are off.
                if (termVo != null && termVo.getDocument() != null) {
                    com.lowagie.text.Document allDoc = new com.lowagie.text.Document();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // On this path the writer and document passed in receive nothing; all output
                    // is built through allDoc.
                    PdfCopy copy = new PdfCopy(allDoc, out);
                    // Both documents use the rotated page size, to match shouldRotate.
                    allDoc.setPageSize(getPageSize().rotate());
                    allDoc.open();

                    // render the order into a temporary PDF, then append the terms document pages after it
                    com.lowagie.text.Document tempDoc = new com.lowagie.text.Document();
                    ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
                    // The temporary writer is separate from the template's writer, so its page
                    // event has to be set here.
                    PdfWriter tempWriter = PdfWriter.getInstance(tempDoc, tempOut);
                    // The temporary writer repeats the page event and margins of a normal print,
                    // so its pages look the same as a print without terms.
                    tempWriter.setPdfVersion('5');
                    tempWriter.setPageEvent(new PrintPageEvents(getHeadTableTitle(), isPrintCO(), shouldRotate(), true, true, getPrintBarCodeOption()));
                    tempDoc.setPageSize(getPageSize().rotate());
                    // Margins are given in iText's order of left, right, top and bottom: 30, 30,
                    // getMarinTop() and 30.
                    tempDoc.setMargins(30, 30, getMarinTop(), 30);
                    tempDoc.open();

                    // The template's own custom info is written into the temporary document, which
                    // is closed before its bytes are read back.
                    super.addCustomInfo(tempWriter, tempDoc);
                    tempDoc.close();
                    PdfReader reader = new PdfReader(tempOut.toByteArray());
                    // PdfReader pages are numbered from 1, so the index is incremented before use.
                    for (int pageIndex = 0; pageIndex < reader.getNumberOfPages(); ) {
                        PdfImportedPage page = copy.getImportedPage(reader, ++pageIndex);
                        copy.addPage(page);
                    }
                    // The terms pages are copied only after every order page, so the terms always
                    // come last.
                    PdfReader termsReader = new PdfReader(termVo.getDocument());
                    for (int termsPageIndex = 0; termsPageIndex < termsReader.getNumberOfPages(); ) {
                        PdfImportedPage page = copy.getImportedPage(termsReader, ++termsPageIndex);
                        copy.addPage(page);
                    }
                    allDoc.close();
                    // The combined bytes replace the template's output.
                    setOutPutStream(out);
                } else {
                    super.addCustomInfo(writer, document);
                }
            } catch (Exception e) {
                // The stack trace is printed and the same exception is rethrown, so a failure
                // still stops the print.
                e.printStackTrace();
                throw e;
            }
        } else {
            super.addCustomInfo(writer, document);
        }
    }

    /**
     * 扣除已发货数量后重新计算订单物品金额和税额
     */
    private void countSalesOrderItemVO(SalesOrderItemVO soiVo) {
        // The ordered quantity is overwritten with the quantity not yet shipped. The item amounts
        // are then worked out again from that reduced quantity. For example: 10 ordered and 4
        // shipped leaves 6. At 12.50 each that is 75.00. A 10% discount is 7.50, so the net is
        // 67.50. Tax at 5% is 3.375, which rounds half up to 3.38.
        soiVo.setQuantityOrdered(soiVo.getQuantityOrdered().subtract(soiVo.getQuantityShipped()));
        // From here on every amount uses the reduced quantity.
        BigDecimal qtyOrdered = soiVo.getQuantityOrdered();
        BigDecimal pricePerUnit = soiVo.getPricePerUnit();
        // Discount and tax rate are stored as percentages. movePointLeft(2) turns 10 into 0.10.
        BigDecimal discount = soiVo.getDiscount().movePointLeft(2);
        BigDecimal taxRate = soiVo.getTaxRate().movePointLeft(2);
        // Each step is rounded to 2 places before the next one, so totals add up the rounded item
        // amounts.
        BigDecimal arSub = qtyOrdered.multiply(pricePerUnit).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal arDiscount = arSub.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
        // The net amount stays at two places, since both operands already have scale 2.
        BigDecimal arNet = arSub.subtract(arDiscount);
        BigDecimal arTax = arNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);

        // These overwrite the item's tax and extended price, which the table and countSalesOrderVO
        // then read.
        soiVo.setAccountReceivableTax(arTax);
        soiVo.setExtendPrice(arNet);
    }


    /**
     * 重新汇总订单小计、税额和总金额
     */
    private void countSalesOrderVO(SalesOrderVO soVo) {
        // With no items, subtotal, tax and grand total all become zero.
        BigDecimal arNet = BigDecimal.ZERO;
        BigDecimal arTax = BigDecimal.ZERO;
        BigDecimal arTotal = BigDecimal.ZERO;
        // Example: two items with net amounts 67.50 and 20.00 and taxes 3.38 and 1.00 give a
        // subtotal of 87.50, tax of 4.38 and a grand total of 91.88.
        if (soVo.getSalesOrderItems() != null && soVo.getSalesOrderItems().size() > 0) {
            Iterator iter = soVo.getSalesOrderItems().iterator();
            while (iter.hasNext()) {
                SalesOrderItemVO item = (SalesOrderItemVO) iter.next();
                // Each item is recalculated before it is added, so the sums use the reduced
                // quantities.
                countSalesOrderItemVO(item);
                arNet = arNet.add(item.getExtendPrice());
                arTax = arTax.add(item.getAccountReceivableTax());
            }
        }
        // The grand total here is net plus tax and does not include freight.
        arTotal = arNet.add(arTax);
        // Total freight on the order is left unchanged.
        soVo.setTotalTax(arTax);
        soVo.setGrantTotal(arTotal);
        soVo.setSubTotal(arNet);
    }


    @Override
    protected PdfPageEventHelper getPageEvent() {
        // The title, barcode and flags are fixed when the event is created.
        PrintPageEvents event = new PrintPageEvents(getHeadTableTitle(), shouldRotate(), isPrintCO(), true, true, getPrintBarCodeOption()) {
            @Override
            public void onEndPage(PdfWriter writer, com.lowagie.text.Document document) {
                super.onEndPage(writer, document);
                PdfContentByte cb = writer.getDirectContent();
                // The strike line is placed relative to the end of the title text at font size 12,
                // so it follows the width of the title.
                float dataLen = getWidthPoint(getHeadTableTitle(), 12);
                // Example: with document right at 800 and a title width of 150, x is 800 - 260 +
                // 150 - 15 = 675, and the strike runs from 540 to 595, 55 points long, 8 points
                // above y.
                float x = document.right() - 260 + dataLen - 15.0f;
                // The strike line is placed 46 points below the page top.
                float y = document.getPageSize().height() - 46;
                // Chinese output moves the line 35 points right, to match the different title
                // layout.
                if (parent.txtLanguage.getSelectedLanguageCode().equals(ClientConst.CHINESE_LOCALE.toString())) {
                    // This shift follows the print language chosen in the settings pane, while the
                    // title spacing follows ClientContext.isChineseLocale.
                    x += 35;
                }
                // strike through the status text of a cancelled order
                if (vo.getStatus().equals("CANCELLED")) {
                    // Runs at every page end, so the title on every page of a cancelled order is
                    // struck. The status is compared case-sensitively.
                    cb.moveTo(x - 135, y + 8);
                    cb.setColorStroke(Color.red);
                    cb.lineTo(x - 80, y + 8);
                    cb.stroke();
                }
            }
        };
        return event;
    }

    @Override
    public void addXLSData(WritableWorkbook workbook) throws Exception {
        // Each order of the list adds its own sheet at index 0, so each new sheet goes in front
        // and the sheets end up in reverse list order. Orders that are not found are skipped.
        if (soNumbers != null) {
            // One sheet for each order of the print list.
            for (Object number : soNumbers) {
                SalesOrderVO order = SalesServerActionManager.getInstance().getSalesOrderById(String.valueOf(number));
                if (order != null) {
                    new SalesOrderPrintGenerator(parent, order).addXLSData(workbook);
                }
            }
            return;
        }
        // The sheet is named after the order number and placed first in the workbook.
        WritableSheet sheet = workbook.createSheet(vo.getSalesOrderNumber(), 0);
        // Built from the current settings, so the sheet has the same columns as the PDF.
        HyperElementTable table = createTable();
        // This uses the order's current item set, so a PDF print run first would have filtered and
        // recalculated it already.
        table.installTableData(vo.getSalesOrderItems());
        // The three columns added to the table's column count set the width used by the basic and
        // total sections.
        int maxColumn = table.getColumnCount() + 3;
        // Example: with overall on, the table has 7 columns and maxColumn is 10; with overall off
        // it is 12.
        int row = 0;
        row = this.printBasicXlsData(sheet, maxColumn);
        // printBasicXlsData returns the next row, and this step leaves one blank row before the
        // items.
        row++;
        LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
        option.add(new PrintItemOption(true, SalesUtil
                .getString("SalesOrderPrintGenerator.shipVia"),
                "bb2.shipVia", false));
        // Unlike the PDF options, the comment option here has no italic font.
        option.add(new PrintItemOption(this.parent.txtPrintComments
                .getValue(), SalesUtil
                .getString("SalesOrderPrintGenerator.ItemComments"),
                "bb2.salesOrderItemComments"));
        option.add(new PrintItemOption(this.parent.txtPrintPrivateNotes
                .getValue(), SalesUtil
                .getString("SalesOrderPrintGenerator.ItemPrivateNotes"),
                "bb2.salesOrderItemPrivateNotes"));
        // The table starts at column 0, and the returned row is the next free one.
        row = XlsPrintUtil.addTableToSheet(sheet, 0, row, table, true, this, option);
        // Leaves one blank row before the totals.
        row++;
        // Totals are written to the sheet only for users with price permission. Freight is always
        // passed here, unlike in the PDF.
        if (PermissionPanel.havePricePermission()) {
            row = this.printTotal(sheet, row, maxColumn, this.vo.getSubTotal(),
                    this.vo.getTotalTax(), this.vo.getTotalFreight(), this.vo.getGrantTotal(), vo.getCurrency());
        }
    }

    /**
     * Builds the item columns on BB2Node with "bb2." property paths: 7 columns with overall on and
     * 9 with it off. The width arrays in addItemTable must match this count, and both the PDF and
     * the sheet use this table.
     */
    private HyperElementTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty(
                "bb2.pk.salesOrderItemNumber",
                SalesUtil
                        .getString("SalesOrderPrintGenerator.Item"), false,
                new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partNumber",
                SalesUtil
                        .getString("SalesOrderPrintGenerator.Part"), false,
                new CenteredRenderer()));
        // The description column is created without a renderer argument, unlike the other columns.
        attributes.add(HyperElementTable.createClientProperty(
                "bb2.salesItemDescription",
                SalesUtil
                        .getString("SalesOrderPrintGenerator.Description"), false));
        attributes.add(HyperElementTable.createClientProperty("bb2.deliveryDate",
                SalesUtil
                        .getString("SalesOrderItemsTable.Delivery"), false, new CenteredRenderer()));
        // The same quantity field is shown under a net-quantity heading when completed items are
        // left out, because it was reduced by the shipped amount.
        if (!parent.txtPrintCompletedItems.getValue()) {
            attributes.add(HyperElementTable.createClientProperty(
                    "bb2.Object:bb.gui.base.QtyAndUnit(java.math.BigDecimal,java.lang.String):quantityOrdered+unit",
                    SalesUtil
                            .getString("SalesOrderPrintGenerator.NetQty"), false, new RightRenderer()));
        } else {
            attributes.add(HyperElementTable.createClientProperty(
                    "bb2.Object:bb.gui.base.QtyAndUnit(java.math.BigDecimal,java.lang.String):quantityOrdered+unit",
                    SalesUtil
                            .getString("SalesOrderPrintGenerator.QtyOrdered"), false, new RightRenderer()));
        }

        // With overall on, list price and discount are left out. The item table widths above
        // assume exactly these columns.
        if (!parent.txtOverall.getValue()) {
            attributes.add(HyperElementTable.createClientProperty(
                    "bb2.pricePerUnit",
                    SalesUtil
                            .getString("SalesOrderPrintGenerator.ListPrice"), false, new PriceControlledDecimalRenderer()));
            attributes.add(HyperElementTable.createClientProperty("bb2.discount",
                    SalesUtil
                            .getString("SalesOrderPrintGenerator.Disc"), false, new NumberRenderer()));
        }
        // The net price column is built from unit price and discount rather than read from a
        // stored field.
        attributes
                .add(HyperElementTable
                        .createClientProperty(
                                "bb2.Object:bb.gui.base.RealPrice(java.math.BigDecimal,java.math.BigDecimal):pricePerUnit+discount",
                                SalesUtil
                                        .getString("SalesOrderPrintGenerator.NetPrice"), false, new PriceNumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty(
                "bb2.extendPrice",
                SalesUtil
                        .getString("SalesOrderPrintGenerator.EXTENDED"), false, new PriceControlledDecimalRenderer()));
        // All attributes are registered together for BB2Node.
        table.registerElementClassAttributes(BB2Node.class, attributes);
        return table;
    }
}
