/*
 * Carries one sales-order item row for packing-box work: order and part identifiers, text
 * statuses, several quantities, a checked flag, and on-hand stock per location. The constructor
 * sets every string to empty except partFrom, which starts as "INVENTORY", every quantity to zero
 * and checked to false, so getters return non-null values unless a setter is given null. On-hand
 * stock lives in a map keyed by the trimmed, upper-cased location; getPtOnhand totals it, and put,
 * remove, clear and getQty(String) maintain and read it.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

public class PackingBoxSalesOrderItemResult implements Serializable {
    private String salesOrderNumber;
    private String salesOrderItemNumber;
    private String partNumber;
    private String partType;
    private String partFrom;
    private String revision;
    private String description;
    private String status;
    private String shippingStatus;
    private BigDecimal sipQty;
    private BigDecimal qty;
    private BigDecimal shipQty;
    private BigDecimal shortQty;
    private BigDecimal ptSipQty;
    private boolean checked;
    /**
     * Keys are normalized by trim and upper-case on every write and lookup, so a null location
     * throws NullPointerException.
     */
    private HashMap<String, BigDecimal> onhandByLocation;

    public PackingBoxSalesOrderItemResult() {
        salesOrderNumber = "";
        salesOrderItemNumber = "";
        partNumber = "";
        partType = "";
        // Default origin for the part unless setPartFrom changes it; the other strings default to
        // empty.
        partFrom = "INVENTORY";
        revision = "";
        description = "";
        status = "";
        shippingStatus = "";
        sipQty = BigDecimal.ZERO;
        qty = BigDecimal.ZERO;
        shipQty = BigDecimal.ZERO;
        shortQty = BigDecimal.ZERO;
        ptSipQty = BigDecimal.ZERO;
        checked = false;
        onhandByLocation = new HashMap<String, BigDecimal>();
    }


    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }


    public void setSalesOrderItemNumber(String salesOrderItemNumber) {
        this.salesOrderItemNumber = salesOrderItemNumber;
    }


    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }


    public void setPartType(String partType) {
        this.partType = partType;
    }


    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }


    public void setRevision(String revision) {
        this.revision = revision;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }


    public void setSipQty(BigDecimal sipQty) {
        this.sipQty = sipQty;
    }


    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }


    public void setShipQty(BigDecimal shipQty) {
        this.shipQty = shipQty;
    }


    public void setShortQty(BigDecimal shortQty) {
        this.shortQty = shortQty;
    }


    public void setPtSipQty(BigDecimal ptSipQty) {
        this.ptSipQty = ptSipQty;
    }


    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public String getSalesOrderNumber() {
        return salesOrderNumber;
    }


    public String getSalesOrderItemNumber() {
        return salesOrderItemNumber;
    }


    public String getPartNumber() {
        return partNumber;
    }


    public String getPartType() {
        return partType;
    }


    public String getPartFrom() {
        return partFrom;
    }


    public String getRevision() {
        return revision;
    }


    public String getDescription() {
        return description;
    }


    public String getStatus() {
        return status;
    }


    public String getShippingStatus() {
        return shippingStatus;
    }


    public BigDecimal getSipQty() {
        return sipQty;
    }


    public BigDecimal getQty() {
        return qty;
    }


    public BigDecimal getShipQty() {
        return shipQty;
    }


    public BigDecimal getShortQty() {
        return shortQty;
    }


    public BigDecimal getPtSipQty() {
        return ptSipQty;
    }


    public boolean isChecked() {
        return checked;
    }

    /**
     * Sums every on-hand value from zero; locations holding 4 and 6 give 10, and an empty map
     * gives zero.
     */
    public BigDecimal getPtOnhand() {
        BigDecimal total = BigDecimal.ZERO;
        for (Iterator it = onhandByLocation.values().iterator(); it.hasNext();)
            total = total.add((BigDecimal) it.next());
        return total;
    }

    /**
     * Drops all earlier locations and stores the single amount under the blank key, so getPtOnhand
     * then returns exactly onhand.
     */
    public void put(BigDecimal onhand) {
        onhandByLocation.clear();
        put("", onhand);
    }

    public void clear() {
        onhandByLocation.clear();
    }

    /**
     * A later put for the same normalized location replaces the earlier amount rather than adding
     * to it.
     */
    public void put(String location, BigDecimal onhand) {
        onhandByLocation.put(location.trim().toUpperCase(), onhand);
    }

    public void remove(String location) {
        onhandByLocation.remove(location.trim().toUpperCase());
    }

    /**
     * Reads the on-hand map, not the qty field that getQty() returns; a location with no entry
     * gives null rather than zero.
     */
    public BigDecimal getQty(String location) {
        return onhandByLocation.get(location.trim().toUpperCase());
    }

    /**
     * The iterator walks the map's live key set, so its remove deletes that location's entry.
     */
    public Iterator getLocations() {
        return onhandByLocation.keySet().iterator();
    }

}
