package bb.app.importwo;

import bb.common.BB2TimeFactory;

import java.math.BigDecimal;
import java.util.Date;

/**
 * This object is used when do import Wo Item from excel.
 * If no data to set,use default value.
 */
public class WoItemImportResult {
    private String workOrderNumber = "";
    private String vendorId = "";
    private String addby = "";
    private String project = "";
    private String reldoc = "";
    /**
     * No default: stays null until set, and checkFormat rejects null or empty.
     */
    private String workOrderItemNumber;
    /**
     * No default: stays null until set, and checkFormat rejects a null order date.
     */
    private Date woDate;
    private Date startDate = BB2TimeFactory.getBB2Time();
    private Date dateRequired = BB2TimeFactory.getBB2Time();
    /**
     * Zero passes checkFormat; only a negative quantity is rejected.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private String partNumber = "";
    /**
     * Replaced on import by the company part type setting.
     */
    private String partType = "P/A";
    private String partFrom = "INVENTORY";

    /**
     * @return the workOrderNumber
     */
    public String getWorkOrderNumber() {
        return workOrderNumber;
    }

    /**
     * @param workOrderNumber the workOrderNumber to set
     */
    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    /**
     * @return the vendorId
     */
    public String getVendorId() {
        return vendorId;
    }

    /**
     * @param vendorId the vendorId to set
     */
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * @return the addby
     */
    public String getAddby() {
        return addby;
    }

    /**
     * @param addby the addby to set
     */
    public void setAddby(String addby) {
        this.addby = addby;
    }

    /**
     * @return the project
     */
    public String getProject() {
        return project;
    }

    /**
     * @param project the project to set
     */
    public void setProject(String project) {
        this.project = project;
    }

    /**
     * @return the reldoc
     */
    public String getReldoc() {
        return reldoc;
    }

    /**
     * @param reldoc the reldoc to set
     */
    public void setReldoc(String reldoc) {
        this.reldoc = reldoc;
    }

    /**
     * @return the workOrderItemNumber
     */
    public String getWorkOrderItemNumber() {
        return workOrderItemNumber;
    }

    /**
     * @param workOrderItemNumber the workOrderItemNumber to set
     */
    public void setWorkOrderItemNumber(String workOrderItemNumber) {
        this.workOrderItemNumber = workOrderItemNumber;
    }

    /**
     * @return the woDate
     */
    public Date getWoDate() {
        return woDate;
    }

    /**
     * @param woDate the woDate to set
     */
    public void setWoDate(Date woDate) {
        this.woDate = woDate;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the dateRequired
     */
    public Date getDateRequired() {
        return dateRequired;
    }

    /**
     * @param dateRequired the dateRequired to set
     */
    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }

    /**
     * @return the quantity
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * @param quantity the quantity to set
     */
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the partNumber
     */
    public String getPartNumber() {
        return partNumber;
    }

    /**
     * @param partNumber the partNumber to set
     */
    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * @return the partType
     */
    public String getPartType() {
        return partType;
    }

    /**
     * @param partType the partType to set
     */
    public void setPartType(String partType) {
        this.partType = partType;
    }

    /**
     * @return the partFrom
     */
    public String getPartFrom() {
        return partFrom;
    }

    /**
     * @param partFrom the partFrom to set
     */
    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }
}
