/*
 * Produces a shipper's printout as a PDF, through the TemplateGenerator hooks for the header,
 * address, description and item table, and as an Excel sheet through addXLSData. The constructor
 * picks the ShipperVO, collects the part keys of its items and fetches weight and volume for them
 * from the server in one call. The resulting weights map is shared by the PDF item-table listener
 * and by printItem. Checkboxes on the setting pane decide which PDF columns and which comment rows
 * appear. The constructor must finish before any output method runs, because every method reads
 * vo.
 */
package bb.app.lite2.ware.shipping;

import bb.common.BB2Part;
import bb.common.BB2TimeFactory;
import bb.common.BB2WeightInfoResult;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.BB2Node;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintItemOption;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusTextField;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.ElementAttribute;

public class ShipperPrintGenerator extends TemplateGenerator
{
    /**
     * Shipper being printed; set once in the constructor and read by every output method.
     */
    private ShipperVO vo = null;
    /**
     * Source of the print flags; most methods read its checkboxes without a null check, so a
     * non-null pane is expected.
     */
    private ShipperPrintSettingPane settingPane = null;
    /**
     * Weight info keyed by BB2Part, built from part number, type and source. It starts as an empty
     * map, so lookups return null when the server call fails or returns null.
     */
    private Map<BB2Part, BB2WeightInfoResult> weights = new HashMap<BB2Part, BB2WeightInfoResult>();
    /**
     * Part keys of all shipper items; items that share a key collapse into one entry as far as
     * BB2Part equality allows.
     */
    HashSet<BB2Part> parts = new HashSet<BB2Part>();
    /**
     * Sum of the weights returned per distinct part key, added once per key and not multiplied by
     * any item quantity.
     */
    private BigDecimal totalWeight = BigDecimal.ZERO;
    private BigDecimal totalVolume = BigDecimal.ZERO;
    /**
     * Currency formats built from the shipper's currency: the 8-point one for item rows and the
     * 10-point one for the totals block.
     */
    WritableCellFormat fontCurrency;
    WritableCellFormat fontCurrency10;

    /**
     * Passes a null shipper so that the constructor takes the shipper from ui.getData().
     */
    protected ShipperPrintGenerator(ShipperPrintSettingPane ui)
    {
        this(null, ui);
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    protected void addCustomInfo(PdfWriter writer, Document document) throws Exception
    {
        super.addCustomInfo(writer, document);

    }

    /**
     * Resolves the shipper, loads weight data and prepares the currency formats, in that order,
     * since each later step reads vo.
     */
    public ShipperPrintGenerator(ShipperVO shipper, ShipperPrintSettingPane parent)
    {
        settingPane = parent;
        // With no explicit shipper, the pane's data is cast to ShipperVO; the pane must then hold
        // a shipper.
        if (shipper == null)
        {
            vo = (ShipperVO) parent.getData();
        }
        else
        {
            vo = shipper;
        }
        // get weight information
        Set itemSet = vo.getShipperItems();
        BB2Part part;
        // The item set is raw, so each element is cast to ShipperItemVO before its part key is
        // built.
        for (Iterator itemIt = itemSet.iterator(); itemIt.hasNext();)
        {
            ShipperItemVO itemVo = (ShipperItemVO) itemIt.next();
            part = new BB2Part(itemVo.getPartNumber(), itemVo.getPartType(), itemVo.getPartFrom());
            parts.add(part);
        }

        try
        {
            // One server round trip covers every part. If it throws ServerActionException, the
            // error is shown, weights stays empty, both totals stay zero and construction goes on.
            HashMap<BB2Part, BB2WeightInfoResult> result = SalesServerActionManager.getInstance().getWeightInfo(parts);
            if (result != null)
            {
                weights = result;
                // Null weights or volumes are skipped. For example, returned weights 2.5, null and
                // 1.0 give totalWeight 3.5.
                for (BB2WeightInfoResult weight : weights.values())
                {
                    if (weight.getWeight() != null)
                    {
                        totalWeight = totalWeight.add(weight.getWeight());
                    }
                    if (weight.getVolume() != null)
                    {
                        totalVolume = totalVolume.add(weight.getVolume());
                    }
                }
            }
        }
        catch (ServerActionException e)
        {
            // The error dialog is placed relative to the setting pane's parent component.
            ClientUtil.showException(settingPane.parent, e);
        }
        fontCurrency = getFontCurrencyBoldBorder8(vo.getCurrency());
        fontCurrency10 = getFontCurrencyBoldBorder10(vo.getCurrency());

    }

    /**
     * Builds a HyperElementTable whose columns depend on the pane flags, loads the shipper items
     * into it and converts it to an iText table through ItextTableBuilder. Column widths are then
     * set to match the chosen column count.
     */
    protected void addItemTable(Document document) throws Exception
    {

        // A null or empty item set adds nothing to the document.
        if ((vo.getShipperItems() != null) && (vo.getShipperItems().size() > 0))
        {
            HyperElementTable table = new HyperElementTable();
            ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
            attributes.add(HyperElementTable.createClientProperty("bb2.pk.shipperItemNumber",
                    WareHouseUtil.getString("ShipperPrintGenerator.Item"), false, new CenteredRenderer()));
            attributes.add(HyperElementTable.createClientProperty("bb2.partNumber",
                    WareHouseUtil.getString("ShipperPrintGenerator.partNumber"), false, new CenteredRenderer()));
            attributes.add(HyperElementTable.createClientProperty("bb2.description",
                    WareHouseUtil.getString("ShipperPrintGenerator.description"), false));
            // The weight and volume columns go after the description. This is the only flag read
            // here that checks the pane for null.
            if (settingPane != null && settingPane.txtPrintWeight.getValue())
            {
                // add weight attributes.
                attributes.add(HyperElementTable.createClientProperty("weight",
                        SalesUtil.getString("QuotePrintGenerator.WEIGHT"), false, new RightRenderer()));
                attributes.add(HyperElementTable.createClientProperty("volume",
                        SalesUtil.getString("QuotePrintGenerator.VOLUME"), false, new RightRenderer()));
            }
            attributes.add(HyperElementTable.createClientProperty("bb2.soQuantity",
                    WareHouseUtil.getString("ShipperPrintGenerator.soQuantity"), false));
            attributes.add(HyperElementTable.createClientProperty("bb2.bb2SoShippedQty",
                    WareHouseUtil.getString("ShipperPrintGenerator.SOShipped"), false, new RightRenderer()));
            attributes.add(HyperElementTable.createClientProperty("bb2.bb2BackOrderQty",
                    WareHouseUtil.getString("ShipperPrintGenerator.BackOrdered"), false, new RightRenderer()));
            attributes.add(HyperElementTable.createClientProperty("bb2.quantityShip",
                    WareHouseUtil.getString("ShipperPrintGenerator.quantityShip"), false));

            // The list price, discount and net columns are added only when the cost flag is set.
            if (settingPane.txtSOCost.getValue())
            {
                attributes.add(HyperElementTable.createClientProperty("bb2.listPrice",
                        WareHouseUtil.getString("ShipperPrintGenerator.listPrice"), false,
                        new PriceControlledDecimalRenderer()));
                attributes.add(HyperElementTable.createClientProperty("bb2.discount",
                        WareHouseUtil.getString("ShipperPrintGenerator.discount"), false, new RightRenderer()));
                attributes.add(HyperElementTable.createClientProperty("bb2.arNet",
                        WareHouseUtil.getString("ShipperPrintGenerator.arNet"), false,
                        new PriceControlledDecimalRenderer()));
            }
            // Binds the attribute list to BB2Node, so each row node supplies these client
            // properties as cell values.
            table.registerElementClassAttributes(BB2Node.class, attributes);
            // The listener is registered before installTableData so that it sees each element as
            // the items are loaded and can attach the weight and volume properties to it.
            table.getDataBox().addDataBoxListener(new DataBoxListener()
            {

                public void elementAdded(DataBoxEvent evt)
                {
                    // set weight for each element.
                    BB2Node node = (BB2Node) evt.getElement();
                    // The node's user object is the shipper item. The same three-field key as in
                    // the constructor is rebuilt so that the lookup matches.
                    ShipperItemVO item = (ShipperItemVO) node.getUserObject();
                    BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                    BB2WeightInfoResult result = weights.get(part);
                    if (result != null)
                    {
                        // The value is formatted by ClientUtil.getNumberString at 2 and joined to
                        // its unit with a space. Parts with no result leave both columns blank.
                        node.putClientProperty("weight",
                                ClientUtil.getNumberString(result.getWeight(), 2) + " " + result.getWeightUnit());
                        node.putClientProperty("volume",
                                ClientUtil.getNumberString(result.getVolume(), 2) + " " + result.getVolumeUnit());
                    }

                }

                // Only additions matter here; removals and clears need no action.
                public void elementRemoved(DataBoxEvent evt)
                {
                }

                public void elementsCleared(DataBoxEvent evt)
                {
                }
            });
            table.installTableData(vo.getShipperItems());
            ItextTableBuilder builder = new ItextTableBuilder(document, table);
            // A LinkedHashSet keeps the options in the order added: item comments, then private
            // notes, then serial number. The serial number option is always enabled.
            LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
            option.add(new PrintItemOption(settingPane.txtPrintComments.getValue(), SalesUtil
                    .getString("SalesOrderPrintGenerator.ItemComments"), "bb2.shipperItemComments"));
            option.add(new PrintItemOption(settingPane.txtPrintPrivateNotes.getValue(), SalesUtil
                    .getString("SalesOrderPrintGenerator.ItemPrivateNotes"), "bb2.shipperItemPrivateNotes"));
            option.add(new PrintItemOption(true, WareHouseUtil.getString("ShipperPrintGenerator.serialNumber"),
                    "bb2.serialNumber"));
            builder.setPrintOption(option);
            // Each width array must match the column count. The base table has 7 columns, weight
            // adds 2 and cost adds 3, giving 10, 12, 9 or 7 entries in the four branches below.
            PdfPTable itemsTable = builder.getItextTable();
            if (settingPane.txtSOCost.getValue() && !settingPane.txtPrintWeight.getValue())
            {
                itemsTable.setWidths(new float[]
                { 5, 12, 47, 10, 10, 10, 10, 10, 10, 15 });
            }
            else if (settingPane.txtSOCost.getValue() && settingPane.txtPrintWeight.getValue())
            {
                itemsTable.setWidths(new float[]
                { 5, 12, 47, 10, 10, 10, 10, 10, 10, 10, 10, 15 });
            }
            else if (!settingPane.txtSOCost.getValue() && settingPane.txtPrintWeight.getValue())
            {
                itemsTable.setWidths(new float[]
                { 5, 12, 50, 10, 10, 10, 10, 10, 20 });
            }
            else
            {
                itemsTable.setWidths(new float[]
                { 5, 12, 40, 10, 10, 10, 10 });
            }

            // Removes the gap above the table so that it sits directly under the preceding
            // content.
            itemsTable.setSpacingBefore(0);
            document.add(itemsTable);
        }
    }

    /**
     * Tells the template base to rotate the page for this document.
     */
    protected boolean shouldRotate()
    {
        return true;
    }

    /**
     * Tells the template base to print the change-order field.
     */
    protected boolean isPrintCO()
    {
        return true;
    }

    @Override
    protected String getHeadTableTitle()
    {
        // The title is the shipper label, two spaces, the shipper number and a trailing space.
        return WareHouseUtil.getString("ShipperUIGeneralPane.Shipper") + "  " + vo.getShipperNumber() + " "; //$NON-NLS-3$
    }

    /**
     * The list alternates a label with its value, eight pairs in order, so the position of each
     * entry decides where it prints.
     */
    @Override
    protected ArrayList<String> getHeardTableData()
    {
        ArrayList<String> result = new ArrayList<String>();
        result.add(WareHouseUtil.getString("ShipperUIGeneralPane.ShipDate"));
        result.add(ClientUtil.getTimeLocalString(vo.getShippedDate()));
        result.add(WareHouseUtil.getString("ShipperUIGeneralPane.Salesman"));
        result.add(vo.getSalesman());
        result.add(WareHouseUtil.getString("ShipperUIGeneralPane.CustomerID"));
        result.add(vo.getCustomerId());
        result.add(WareHouseUtil.getString("ShipperUIGeneralPane.SO"));
        result.add(vo.getSalesOrderNumber());
        result.add(WareHouseUtil.getString("ShipperUIGeneralPane.CustomerPO"));
        result.add(vo.getCustomerPo());
        result.add(WareHouseUtil.getString("ShipperUIGeneralPane.Terms"));
        result.add(vo.getTerms());
        result.add(WareHouseUtil.getString("ShipperUIGeneralPane.ShippedBy"));
        result.add(vo.getShippedBy());
        result.add(WareHouseUtil.getString("ShipperUIGeneralPane.Status"));
        // The status code is turned into its display text before it is printed.
        result.add(StatusTextField.getShowingText(vo.getStatus()));
        return result;
    }

    /**
     * Typed as Object because the third entry is the ship-to address info object, not a string.
     */
    @Override
    protected ArrayList<Object> getAddressTableData()
    {
        ArrayList<Object> result = new ArrayList<Object>();
        result.add(WareHouseUtil.getString("ShipperUIAddressPane.TO"));
        result.add(vo.getShipToId());
        result.add(vo.getShipToAddressInfo());
        return result;
    }

    @Override
    protected ArrayList<String> getIncotermInfo()
    {
        // Shippers provide no incoterm block.
        return null;
    }

    @Override
    protected void addDescription(Document document) throws Exception
    {

        // Passes the pane's comment, private-note, acknowledgment and certificate flags along with
        // the shipper's comment and note text.
        addDescription(document, settingPane.txtPrintComments.getValue(), vo.getShipperComments(),
                settingPane.txtPrintPrivateNotes.getValue(), vo.getShipperPrivateNotes(),
                settingPane.txtAcknowledgmentRequired.getValue(), settingPane.txtCertificateRequired.getValue());
    }

    /**
     * Writes the shipper to a new first sheet named after the shipper number. The sheet holds the
     * header grid in columns 7 to 11, the addresses from row 7, the item table below them and the
     * totals in columns 11 to 13. Unlike the PDF, the sheet always includes the weight, volume and
     * price columns, whatever the flags say.
     */
    public void addXLSData(WritableWorkbook workbook) throws Exception
    {
        WritableSheet sheet = workbook.createSheet(vo.getShipperNumber(), 0);
        // Row cursor for the sheet; the header section uses fixed rows 0 to 6 and does not advance
        // it.
        int row = 0;
        // print customer/vendor address.
        if (PrintPageEvents.getCustomerVendorAddressInfoVO() != null)
            printAddressInfo(sheet, 0, row, PrintPageEvents.getCustomerVendorAddressInfoVO());
        // print logo.
        addXLSLogo(sheet, 3, 0, 4, 6);
        // print date.
        addXLSCell(sheet, 7, 0, WareHouseUtil.getString("InvoicePrintGenerator.PrintDate"), getFont8());
        // Each label takes columns 7 to 8 merged, with its value in 9; the second label of a row
        // goes in 10 and its value in 11.
        sheet.mergeCells(7, 0, 8, 0);
        // The print date is the current time from BB2TimeFactory.
        addXLSCell(sheet, 9, 0, BB2TimeFactory.getBB2Time(), getFontDateBold8());
        // print shipperInfo
        addXLSCell(sheet, 7, 1, WareHouseUtil.getString("ShipperUIGeneralPane.Shipper"), getFont8());
        sheet.mergeCells(7, 1, 8, 1);
        addXLSCell(sheet, 9, 1, vo.getShipperNumber(), getFontBold12());
        addXLSCell(sheet, 10, 1, WareHouseUtil.getString("ShipperUIGeneralPane.CO"), getFont8());
        // The change-order number is formatted through StringUtil before it is written.
        addXLSCell(sheet, 11, 1, StringUtil.getChangeOrder(vo.getChangeOrder()), getFontBold12());

        addXLSCell(sheet, 7, 3, WareHouseUtil.getString("ShipperUIGeneralPane.ShipDate"), getFontBorder8());
        sheet.mergeCells(7, 3, 8, 3);
        // From row 3 on, the header labels and values use bordered fonts, unlike the unbordered
        // date and shipper rows above.
        addXLSCell(sheet, 9, 3, vo.getShippedDate(), getFontDateBoldBorder8());
        addXLSCell(sheet, 10, 3, WareHouseUtil.getString("ShipperUIGeneralPane.Salesman"), getFontBorder8());
        addXLSCell(sheet, 11, 3, vo.getSalesman(), getFontBoldBorder8());
        addXLSCell(sheet, 7, 4, WareHouseUtil.getString("ShipperUIGeneralPane.CustomerID"), getFontBorder8());
        sheet.mergeCells(7, 4, 8, 4);
        addXLSCell(sheet, 9, 4, vo.getCustomerId(), getFontBoldBorder8());
        addXLSCell(sheet, 10, 4, WareHouseUtil.getString("ShipperUIGeneralPane.SO"), getFontBorder8());
        addXLSCell(sheet, 11, 4, vo.getSalesOrderNumber(), getFontBoldBorder8());

        addXLSCell(sheet, 7, 5, WareHouseUtil.getString("ShipperUIGeneralPane.CustomerPO"), getFontBorder8());
        sheet.mergeCells(7, 5, 8, 5);
        addXLSCell(sheet, 9, 5, vo.getCustomerPo(), getFontBoldBorder8());
        addXLSCell(sheet, 10, 5, WareHouseUtil.getString("ShipperUIGeneralPane.Terms"), getFontBorder8());
        addXLSCell(sheet, 11, 5, vo.getTerms(), getFontBoldBorder8());

        addXLSCell(sheet, 7, 6, WareHouseUtil.getString("ShipperUIGeneralPane.ShippedBy"), getFontBorder8());
        sheet.mergeCells(7, 6, 8, 6);
        addXLSCell(sheet, 9, 6, vo.getShippedBy(), getFontBoldBorder8());
        addXLSCell(sheet, 10, 6, WareHouseUtil.getString("ShipperUIGeneralPane.Status"), getFontBorder8());
        addXLSCell(sheet, 11, 6, vo.getStatus(), getFontBoldBorder8());
        // print bill-to and ship-to headers and ship-to address
        row = 7;
        // Row 7 holds two headings: one spanning columns 0 to 3 with the bill-to id, and the
        // ship-to heading spanning columns 4 to 8.
        addXLSCell(sheet, 0, row, WareHouseUtil.getString("ShipperUIAddressPane.TO") + "  " + vo.getBillToId(),
                getFontBoldBlack10());
        sheet.mergeCells(0, row, 3, row);
        addXLSCell(sheet, 4, row, WareHouseUtil.getString("ShipperUIAddressPane.TitleShip") + "  " + vo.getShipToId(),
                getFontBoldBlack10());
        sheet.mergeCells(4, row, 8, row);
        row++;
        // The ship-to address starts at row 8, under the headings; without address info those rows
        // stay empty.
        if (vo.getShipToAddressInfo() != null)
            printAddressInfo(sheet, 0, row, vo.getShipToAddressInfo());
        // Reserves seven rows for the address block and two spacer rows, so row goes 8, then 15,
        // then 17. The item header is on row 17 and the first item on row 18.
        row = row + 7;
        row = row + 2;
        // print Item items
        printXLSTableHeadTitle(sheet, row);
        row++;
        if ((vo.getShipperItems() != null) && (vo.getShipperItems().size() > 0))
        {
            // printItem returns the next free row, so each item takes a variable number of rows
            // and the cursor stays continuous.
            Iterator it = vo.getShipperItems().iterator();
            while (it.hasNext())
            {
                ShipperItemVO item = (ShipperItemVO) it.next();
                row = printItem(sheet, item, row);
            }
        }

        // The totals labels merge columns 11 and 12, and the amounts sit in column 13, under the
        // extended-price column.
        addXLSCell(sheet, 11, row, WareHouseUtil.getString("ReceiverPrintGenerator.SUBTOTAL"), getFontBoldRight10());
        sheet.mergeCells(11, row, 12, row);
        addXLSCell(sheet, 13, row, vo.getArNet(), fontCurrency10);
        row++;
        // The tax and freight rows appear only when the amount is not zero. compareTo ignores
        // scale, so 0.00 also counts as zero.
        if (BigDecimal.ZERO.compareTo(vo.getArTax()) != 0)
        {
            addXLSCell(sheet, 11, row, WareHouseUtil.getString("ReceiverPrintGenerator.TAX"), getFontBoldRight10());
            sheet.mergeCells(11, row, 12, row);
            addXLSCell(sheet, 13, row, vo.getArTax(), fontCurrency10);
            row++;
        }
        if (BigDecimal.ZERO.compareTo(vo.getArFreight()) != 0)
        {
            addXLSCell(sheet, 11, row, WareHouseUtil.getString("ReceiverPrintGenerator.FREIGHT"), getFontBoldRight10());
            sheet.mergeCells(11, row, 12, row);
            addXLSCell(sheet, 13, row, vo.getArFreight(), fontCurrency10);
            row++;
        }
        // The grand-total label carries the currency code in parentheses, for example the label
        // followed by "(USD): ".
        addXLSCell(sheet, 11, row, (WareHouseUtil.getString("ReceiverPrintGenerator.GRANDTOTAL") + "(" + vo
                .getCurrency()) + "): ", getFontBoldRight10());
        sheet.mergeCells(11, row, 12, row);
        addXLSCell(sheet, 13, row, vo.getArTotal(), fontCurrency10);
        row++;
    }

    /**
     * Writes the 13 column titles and sets the widths of the 14 sheet columns.
     */
    private void printXLSTableHeadTitle(WritableSheet sheet, int row) throws Exception
    {
        String[] titles = new String[]
        { WareHouseUtil.getString("ShipperPrintGenerator.Item"), WareHouseUtil.getString("InvoiceUIItemTable.Part"),
                WareHouseUtil.getString("InvoiceUIItemTable.Description"),
                SalesUtil.getString("QuotePrintGenerator.WEIGHT"), SalesUtil.getString("QuotePrintGenerator.VOLUME"),
                WareHouseUtil.getString("InvoiceUIItemTable.QtyOrdered"),
                WareHouseUtil.getString("ShipperPrintGenerator.SOShipped"),
                WareHouseUtil.getString("ShipperPrintGenerator.BackOrdered"),
                WareHouseUtil.getString("InvoiceUIItemTable.QtyShipped"),
                WareHouseUtil.getString("InvoiceUIItemTable.Unit"),
                WareHouseUtil.getString("InvoicePrintGenerator.ListPrice"),
                WareHouseUtil.getString("InvoicePrintGenerator.Discount"),
                WareHouseUtil.getString("InvoicePrintGenerator.ExtendedPrice") };
        int titlelen = titles.length;
        for (int i = 0; i < titlelen; i++)
        {
            // Titles after the description shift right by one column because the description spans
            // columns 2 to 3. For example, the weight title (i=3) goes to column 4 and the
            // extended-price title (i=12) to column 13.
            addXLSCell(sheet, i > 2 ? i + 1 : i, row, ClientUtil.getStringFromHtml(titles[i]),
                    getFontBoldBorderCenterWrap10());
        }
        sheet.mergeCells(2, row, 3, row);
        // There is one width per sheet column, 0 to 13, including the second description column 3.
        int[] widths = new int[]
        { 5, 13, 15, 15, 10, 10, 10, 10, 10, 10, 5, 10, 12, 12 };
        for (int i = 0; i < widths.length; i++)
        {
            sheet.setColumnView(i, widths[i]);// set jxl table column width
        }

    }

    /**
     * Writes one item row plus optional comment and note rows and a blank separator, and returns
     * the first unused row. titlelen 13 is the last column index, so the full-width merges span
     * columns 0 to 13.
     */
    private int printItem(WritableSheet sheet, ShipperItemVO item, int row) throws Exception
    {
        int titlelen = 13;
        // The description cell is merged over columns 2 to 3 to match the header.
        sheet.mergeCells(2, row, 3, row);
        addXLSCell(sheet, 0, row, item.getPk().getShipperItemNumber(), getFontBoldBorderCenter8());
        addXLSCell(sheet, 1, row, item.getPartNumber(), getFontBoldBorderCenter8());
        addXLSCell(sheet, 2, row, item.getDescription(), getFontBoldBorderWrap8());
        BB2WeightInfoResult result = weights.get(new BB2Part(item.getPartNumber(), item.getPartType(), item
                .getPartFrom()));
        if (result != null)
        {
            // Weight and volume are concatenated without number formatting, unlike the two-decimal
            // PDF cells.
            addXLSCell(sheet, 4, row, result.getWeight() + " " + result.getWeightUnit(), getFontBoldBorderRight8());
            addXLSCell(sheet, 5, row, result.getVolume() + " " + result.getVolumeUnit(), getFontBoldBorderRight8());
        }
        else
        {
            // no weight info for this part
            addXLSCell(sheet, 4, row, "", getFontBoldBorderRight8());
            addXLSCell(sheet, 5, row, "", getFontBoldBorderRight8());
        }
        addXLSCell(sheet, 6, row, item.getSoQuantity(), getFontNumberBoldBorder8());
        addXLSCell(sheet, 7, row, item.getBb2SoShippedQty(), getFontNumberBoldBorder8());
        addXLSCell(sheet, 8, row, item.getBb2BackOrderQty(), getFontNumberBoldBorder8());
        addXLSCell(sheet, 9, row, item.getQuantityShip(), getFontNumberBoldBorder8());
        addXLSCell(sheet, 10, row, item.getUnit(), getFontBoldBorderCenter8());
        addXLSCell(sheet, 11, row, item.getListPrice(), getFontNumberBoldBorder8());
        addXLSCell(sheet, 12, row, item.getDiscount(), getFontNumberBoldBorder8());
        addXLSCell(sheet, 13, row, item.getArNet(), fontCurrency);
        // The comment row is added only when comments are enabled and the item has a comment, as
        // judged by ClientUtil.isNullObject.
        if (settingPane.txtPrintComments.getValue() && !ClientUtil.isNullObject(item.getShipperItemComments()))
        {
            row++;
            addXLSCell(sheet, 0, row, "( "
                    + SalesUtil.getString("SalesOrderPrintGenerator.ItemComments") + item.getShipperItemComments()
                    + ")", getFontCourierBorderWrap8());
            sheet.mergeCells(0, row, titlelen, row);
        }
        if (settingPane.txtPrintPrivateNotes.getValue() && !ClientUtil.isNullObject(item.getShipperItemPrivateNotes()))
        {
            row++;
            addXLSCell(sheet, 0, row, "( "
                    + SalesUtil.getString("SalesOrderPrintGenerator.ItemPrivateNotes")
                    + item.getShipperItemPrivateNotes() + ")", getFontCourierBorderWrap8());
            sheet.mergeCells(0, row, titlelen, row);
        }
        // A blank bordered row closes each item. For example, an item at row 18 with a comment
        // only uses row 19 for the comment and row 20 as the blank row, and returns 21.
        row++;
        addXLSCell(sheet, 0, row, "", getFontCourierBorderWrap8());
        sheet.mergeCells(0, row, titlelen, row);
        row++;
        return row;
    }
}
