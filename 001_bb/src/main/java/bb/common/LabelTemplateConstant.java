/*
 * Collects the fixed codes that describe label templates: alignment values, label kinds, the kinds
 * of element a template can hold, a default font name, and property keys grouped by label kind.
 * The class has only static constants and an empty constructor, so an instance carries no state,
 * and code compares against these values directly. Several keys share the same text across label
 * kinds, so a key only has meaning together with the label kind it belongs to.
 */
package bb.common;

import java.io.Serializable;

public class LabelTemplateConstant implements Serializable {
    /**
     * ALIGN_CENTER, ALIGN_TOP and ALIGN_BOTTOM take 1 to 3, and ALIGN_LEFT and ALIGN_RIGHT take 12
     * and 13, so no two alignment constants share a value and one int comparison tells any of them
     * apart.
     */
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_TOP = 2;
    public static final int ALIGN_BOTTOM = 3;

    public static final int ALIGN_LEFT = 12;
    public static final int ALIGN_RIGHT = 13;

    /**
     * Label kinds; every text is distinct, so one string comparison picks the kind.
     */
    public static final String LABEL_PART = "Part";
    public static final String LABEL_LOCATION = "Location";
    public static final String LABEL_SHIPPING = "Shipping";
    public static final String LABEL_ISSUING = "Issuing";
    public static final String LABEL_GL = "GL";
    public static final String LABEL_ASSET = "Asset";

    public static final String LABEL_POS = "POS";

    /**
     * Kinds of element a template can contain: text labels, properties, barcodes, QR barcodes,
     * lines and tables.
     */
    public static final String ITEM_LABEL = "Label";
    public static final String ITEM_PROPERTY = "Property";
    public static final String ITEM_BARCODE = "Barcode";
    public static final String ITEM_QR_BARCODE = "QRBarcode";
    public static final String ITEM_LINE = "Line";
    public static final String ITEM_TABLE = "Table";

    public static final String FONT_DEFAULT = "Default";

    /**
     * Keys for Part labels, written as camelCase names. The texts "description", "relatedDoc",
     * "partNumber", "unit", "date", "operator" and "location" also appear under other label kinds,
     * so a lookup keyed only by one of these strings cannot tell which kind the key came from.
     */
    public static final String PART_PART_NUMBER = "partNumber";
    public static final String PART_DESCRIPTION = "description";
    public static final String PART_RELATED_DOC = "relatedDoc";

    public static final String PART_ADDRESS_NAME = "addressName";
    public static final String PART_QTY_RECEIVED_OR_SHIPPED = "qtyReceivedOrShipped";
    public static final String PART_DATE = "date";
    public static final String PART_OPERATOR = "operator";
    public static final String PART_UNIT = "unit";
    public static final String PART_ADDRESS_ID = "addressID";
    public static final String PART_LOCATION = "location";

    /**
     * Asset keys. ASSET_DESCRIPTION and ASSET_LOCATION equal PART_DESCRIPTION and PART_LOCATION,
     * and LOCATION_LOCATION below has the same "location" text.
     */
    public static final String ASSET_ASSETNUMBER = "assetNumber";
    public static final String ASSET_ASSETTYPE = "assetType";
    public static final String ASSET_ASSETTYPE2 = "assetType2";
    public static final String ASSET_DESCRIPTION = "description";
    public static final String ASSET_LOCATION = "location";
    public static final String ASSET_DEPARTMENTID = "departmentID";
    public static final String ASSET_CHECKDATE = "checkDate";

    public static final String LOCATION_LOCATION = "location";

    public static final String SHIPPING_SO_NUMBER = "salesOrderNumber";

    /**
     * Issuing keys. Six of the nine repeat Part key texts; only "workOrderNumber", "project" and
     * "qtyIssued" are new.
     */
    public static final String ISSUING_WO_NUMBER = "workOrderNumber";
    public static final String ISSUING_PROJECT = "project";
    public static final String ISSUING_RELATEDDOC = "relatedDoc";
    public static final String ISSUING_PART_NUMBER = "partNumber";
    public static final String ISSUING_DESCRIPTION = "description";
    public static final String ISSUING_QTY_ISSUED = "qtyIssued";
    public static final String ISSUING_UNIT = "unit";
    public static final String ISSUING_DATE = "date";
    public static final String ISSUING_OPERATOR = "operator";

    public static final double FACTOR = 0.8D;

    /**
     * Receipt-level POS keys. Where a receipt total and an item total exist side by side, the item
     * key carries an "item" prefix, for example "netTotal" versus "itemNetTotal" and "taxTotal"
     * versus "itemTaxTotal", so both can appear in one template without clashing.
     */
    public static final String POS_RAO_NUMBER = "runningAccountOrderNumber";
    public static final String POS_SALESMAN = "salesman";
    public static final String POS_SALESDATE = "salesDate";
    public static final String POS_NETTOTAL = "netTotal";
    public static final String POS_TAXTOTAL = "taxTotal";
    public static final String POS_DISCTOTAL = "discTotal";
    public static final String POS_AVGCOSTTOTAL = "avgCostTotal";
    public static final String POS_PROFITTOTAL = "profitTotal";
    public static final String POS_PROFITPERCENTTOTAL = "profitPercentTotal";
    public static final String POS_PROFITTOTALBYSTDCOST = "profitTotalByStdCost";
    public static final String POS_PROFITPERCENTTOTALBYSTDCOST = "profitPercentTotalByStdCost";
    public static final String POS_ACCOUNTSRECEIVABLE = "accountsReceivable";
    public static final String POS_REALRECEIVABLE = "realReceivable";
    public static final String POS_CHANGE = "change";
    public static final String POS_CUSTOMERID = "customerId";
    public static final String POS_FREIGHT = "freight";
    public static final String POS_TAXRATE = "taxRate";
    public static final String POS_TAX = "tax";
    public static final String POS_ELECSIGNATURE = "elecSignature";
    public static final String POS_PAYABLEMETHOD = "payableMethod";
    public static final String POS_CHECKNUMBER = "checkNumber";
    public static final String POS_CREDITCARDNUMBER = "creditCardNumber";
    public static final String POS_DUTYFREENUMBER = "dutyFreeNumber";

    /**
     * Item-level POS keys. Apart from the prefixed totals, these reuse plain texts such as
     * "description", "partNumber" and "quantity". "avgCost" stays distinct from the receipt's
     * "avgCostTotal".
     */
    public static final String POS_ITEM_NUMBER = "receiptItemNumber";
    public static final String POS_ITEM_PARTNUMBER = "partNumber";
    public static final String POS_ITEM_PARTTYPE = "partType";
    public static final String POS_ITEM_DESCRIPTION = "description";
    public static final String POS_ITEM_QUANTITY = "quantity";
    public static final String POS_ITEM_PRICE = "price";
    public static final String POS_ITEM_DISCOUNT = "discount";
    public static final String POS_ITEM_REALTIMEONHAND = "realTimeOnhand";
    public static final String POS_ITEM_SUBTOTAL = "subTotal";
    public static final String POS_ITEM_NETTOTAL = "itemNetTotal";
    public static final String POS_ITEM_TAXTOTAL = "itemTaxTotal";
    public static final String POS_ITEM_AVGCOST = "avgCost";
    public static final String POS_ITEM_STDCOST = "stdCost";
    public static final String POS_ITEM_PROFIT = "profit";
    public static final String POS_ITEM_PROFITPERCENT = "profitPercent";
    public static final String POS_ITEM_PROFITBYSTDCOST = "profitByStdCost";
    public static final String POS_ITEM_PROFITPERCENTBYSTDCOST = "profitPercentByStdCost";
    public static final String POS_ITEM_DUTYFREE = "dutyFree";


    /**
     * Has no body; every constant is static and is reached through the class itself, so an
     * instance carries no fields.
     */
    public LabelTemplateConstant() {
    }
}
