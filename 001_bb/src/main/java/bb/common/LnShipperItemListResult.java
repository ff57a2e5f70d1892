package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Row of a shipper item list; the ORDER_BY constants are sort paths using the aliases lnsi, lns
 * and ab.
 */
public class LnShipperItemListResult implements Serializable {

    /** Order by attributes.
     */
    public static final String ORDER_BY_LNSHIPPERNUMBER = "lnsi.pk.lnShipperNumber";
    public static final String ORDER_BY_LOANNUMBER = "lnsi.loanNumber";
    public static final String ORDER_BY_PARTNUMBER = "lnsi.partNumber";
    public static final String ORDER_BY_DESCRIPTION = "lnsi.description";
    public static final String ORDER_BY_SERIALNUMBER = "lnsi.serialNumber";
    public static final String ORDER_BY_QUANTITY = "lnsi.loanQuantity";
    public static final String ORDER_BY_QUANTITYSHIP = "lnsi.quantityShip";
    public static final String ORDER_BY_CUSTOMERID = "lns.customerId";
    public static final String ORDER_BY_DATESHIPPED = "lnsi.dateShipped";
    public static final String ORDER_BY_LISTPRICE = "lnsi.listPrice";
    public static final String ORDER_BY_STATUS = "lnsi.status";
    public static final String ORDER_BY_CUSTOMERNAME = "ab.name";
    /** Lonshipper number.
     */
    private String lnShipperNumber = "";
    /** Lonshipper Item number.
     */
    private String lnShipperItemNumber = "";
    /** Loan Number.
     */
    private String loanNumber = "";
    /**
     * part number from inventory.
     */
    private String partNumber = "";

    /** Part type (P/A, T). */
    private String partType = "P/A";
    /** Part from Part CUSTOMER  OR INVENTORY. */
    private String partFrom = "INVENTORY";

    /**
     * Description of item.
     */
    private String description = "";

    /**
     * serial number.
     */
    private String serialNumber = "";

    /**
     * quantity of items.
     */
    private BigDecimal quantity = BigDecimal.ZERO;

    /**
     * quantity of items shipped.
     */
    private BigDecimal quantityShip = BigDecimal.ZERO;

    /**
     * customer id.
     */
    private String customerId = "";
    /**
     * No ORDER_BY constant points to it directly; sorting by name uses ORDER_BY_CUSTOMERNAME.
     */
    private String customerName = "";

    /**
     * date Shipped.
     */
    private Date dateShipped = BB2TimeFactory.getBB2Time();

    /**
     * list price.
     */
    private BigDecimal listPrice = BigDecimal.ZERO;

    /**
     * status.
     */
    private String status = "OPEN";

    public LnShipperItemListResult() {
        super();
    }

    /** @return :  partNumber.*/
    public String getPartNumber() {
        return partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public String getPartFrom() {
        return partFrom;
    }

    /** @return :  description.*/
    public String getDescription() {
        return description;
    }
    /** @return :  quantity.*/
    public BigDecimal getQuantity() {
        return quantity;
    }
    /** @return :  quantityShip.*/
    public BigDecimal getQuantityShip() {
        return quantityShip;
    }

    /** @return :  customerId.*/
    public String getCustomerId() {
        return customerId;
    }
    /** @return :  dateShipped.*/
    public Date getDateShipped() {
        return dateShipped;
    }
    /** @return :  listPrice.*/
    public BigDecimal getListPrice() {
        return listPrice;
    }
    /** @return :  status.*/
    public String getStatus() {
        return status;
    }
    /** @param partNumber : partNumber to set.*/
    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }
    public void setPartType(String partType) {
        this.partType = partType;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    /** @param description : description to set.*/
    public void setDescription(String description) {
        this.description = description;
    }
    /** @param quantity : quantity to set.*/
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    /** @param quantityShip : quantityShip to set.*/
    public void setQuantityShip(BigDecimal quantityShip) {
        this.quantityShip = quantityShip;
    }

    /** @param customerId : customerId to set.*/
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /** @param dateShipped : dateShipped to set.*/
    public void setDateShipped(Date dateShipped) {
        this.dateShipped = dateShipped;
    }

    /** @param listPrice : listPrice to set.*/
    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    /** @param status : status to set.*/
    public void setStatus(String status) {
        this.status = status;
    }
    /** @return :  customerName.*/
    public String getCustomerName() {
        return customerName;
    }
    /** @param customerName : customerName to set.*/
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
    /** @return :  serialNumber.*/
    public String getSerialNumber() {
        return serialNumber;
    }
    /** @param serialNumber : serialNumber to set.*/
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    /** @return :  lnShipperItemNumber.*/
    public String getLnShipperItemNumber() {
        return lnShipperItemNumber;
    }
    /** @param lnShipperItemNumber : lnShipperItemNumber to set.*/
    public void setLnShipperItemNumber(String lnShipperItemNumber) {
        this.lnShipperItemNumber = lnShipperItemNumber;
    }
    /** @return :  lnShipperNumber.*/
    public String getLnShipperNumber() {
        return lnShipperNumber;
    }
    /** @param lnShipperNumber : lnShipperNumber to set.*/
    public void setLnShipperNumber(String lnShipperNumber) {
        this.lnShipperNumber = lnShipperNumber;
    }
    /** @return :  loanNumber.*/
    public String getLoanNumber() {
        return loanNumber;
    }
    /** @param loanNumber : loanNumber to set.*/
    public void setLoanNumber(String loanNumber) {
        this.loanNumber = loanNumber;
    }

}
