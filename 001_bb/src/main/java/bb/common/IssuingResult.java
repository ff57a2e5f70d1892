/*
 * Holds one work order item prepared for issuing: order header values, the part and quantities,
 * reference documents, the set of issuing lines, and an optional cost control agent. Apart from
 * checkIfOverControl, every method just reads or replaces one field. Three date fields are filled
 * by BB2TimeFactory.getBB2Time() when each instance is built, so an unset date keeps whatever that
 * call returned at construction. checkIfOverControl depends on setCostControlAgent having been
 * called first; until then it reports no overrun.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class IssuingResult implements Serializable {
    private String orderNumber = "";
    /**
     * A String here, whereas IssuingItemResult keeps its item number as a Short, so values must be
     * converted when copied between the two.
     */
    private String itemNumber = "";
    /**
     * Each construction calls BB2TimeFactory.getBB2Time() once for this field and again for
     * approvedDate and requireDate, so the three are separate calls.
     */
    private Date orderDate = BB2TimeFactory.getBB2Time();
    private String vendorId = "";
    private String billId = "";
    private String shipId = "";
    /**
     * Starts as the two-character string "00" rather than empty like the other text fields.
     */
    private String changeOrder = "00";
    private String project = "";
    private String shipvia = "";
    private String orderStatus = "";
    private Date approvedDate = BB2TimeFactory.getBB2Time();
    private String approvedBy = "";
    /**
     * Null until set; it is the only field besides costControlAgent with no default.
     */
    private PartPK partPk;
    private String partFrom = "INVENTORY";
    private String revision = "";
    private String drawing = "";
    private String description = "";
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal quantityAsm = BigDecimal.ZERO;
    private String unit = "";
    private Date requireDate = BB2TimeFactory.getBB2Time();
    private String itemStatus = "";
    private String refDoc1 = "";
    private String refDoc2 = "";
    /**
     * Raw LinkedHashSet, so issuing lines come back in the order they were added; nothing checks
     * the element type, so callers decide what goes in.
     */
    private Set issuingItems = new LinkedHashSet();
    /**
     * Null by default. It is not transient, so when this object is serialized the agent is written
     * with it and must itself be serializable at that point.
     */
    private WOItemCostControlAgent costControlAgent;

    public IssuingResult() {
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setShipId(String shipId) {
        this.shipId = shipId;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setShipvia(String shipvia) {
        this.shipvia = shipvia;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public void setPartPk(PartPK partPk) {
        this.partPk = partPk;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setDrawing(String drawing) {
        this.drawing = drawing;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setQuantityAsm(BigDecimal quantityAsm) {
        this.quantityAsm = quantityAsm;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setRequireDate(Date requireDate) {
        this.requireDate = requireDate;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }

    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }

    /**
     * Replaces the whole set with the caller's reference and makes no copy, so later changes the
     * caller makes to that set show here.
     */
    public void setIssuingItems(Set issuingItems) {
        this.issuingItems = issuingItems;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getBillId() {
        return billId;
    }

    public String getShipId() {
        return shipId;
    }

    public String getChangeOrder() {
        return changeOrder;
    }

    public String getProject() {
        return project;
    }

    public String getShipvia() {
        return shipvia;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public PartPK getPartPk() {
        return partPk;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public String getRevision() {
        return revision;
    }

    public String getDrawing() {
        return drawing;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getQuantityAsm() {
        return quantityAsm;
    }

    public String getUnit() {
        return unit;
    }

    public Date getRequireDate() {
        return requireDate;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public String getRefDoc1() {
        return refDoc1;
    }

    public String getRefDoc2() {
        return refDoc2;
    }

    public Set getIssuingItems() {
        return issuingItems;
    }

    public WOItemCostControlAgent getCostControlAgent() {
        return costControlAgent;
    }

    public void setCostControlAgent(WOItemCostControlAgent costControlAgent) {
        this.costControlAgent = costControlAgent;
    }

    /**
     * Returns false when no agent is set; otherwise it returns whatever the agent's own
     * checkIfOverControl gives for the same cost. For example, on a fresh instance
     * checkIfOverControl(new BigDecimal("500")) is false for any amount, because costControlAgent
     * is still null.
     */
    public boolean checkIfOverControl(BigDecimal newCost) {
        return costControlAgent == null ? false : costControlAgent.checkIfOverControl(newCost);
    }
}
