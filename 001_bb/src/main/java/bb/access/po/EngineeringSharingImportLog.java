/*
 * Records one import of shared engineering data together with its review state. It holds what was
 * imported, the item's part number and type, the key it was imported under, the raw content, an
 * ECN number, and who reviewed it and when. It declares no equals, hashCode or toString and does
 * not implement Serializable itself, so those behaviours come from PO or Object.
 */
package bb.access.po;

import java.util.Date;

public class EngineeringSharingImportLog extends PO {
    /**
     * Null until assigned; no equality check declared in this file reads it.
     */
    private Long ii = null;
    private String partNumber = "";//item part number
    private String partType = "";//part type
    private String importType = "";//导入数据类型
    /**
     * Kept separate from importType, and like it stored as free text with no check on its value.
     */
    private String importDataType = "";
    private String importKey = "";//向那个item或者ECN下导入数据
    private String content = "";
    private Date importDate = null;
    /**
     * Holds the time of review as a Date. It stays null, with reviewedBy empty, until a review is
     * recorded.
     */
    private Date reviewed = null;
    private String reviewedBy = "";
    /**
     * Initial review state. Setting reviewed or reviewedBy does not move it on, so callers change
     * it through setStatus.
     */
    private String status = "NOT REVIEWED";
    private String ecnNumber = "";

    public Long getIi() {
        return ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getImportType() {
        return importType;
    }

    public void setImportType(String importType) {
        this.importType = importType;
    }

    public void setImportKey(String importKey) {
        this.importKey = importKey;
    }

    public String getImportKey() {
        return importKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImportDate(Date importDate) {
        this.importDate = importDate;
    }

    public Date getImportDate() {
        return importDate;
    }

    public Date getReviewed() {
        return reviewed;
    }

    public void setReviewed(Date reviewed) {
        this.reviewed = reviewed;
    }

    public String getReviewedBy() {
        return reviewedBy;
    }

    public void setReviewedBy(String reviewedBy) {
        this.reviewedBy = reviewedBy;
    }

    public String getEcnNumber() {
        return ecnNumber;
    }

    public void setEcnNumber(String ecnNumber) {
        this.ecnNumber = ecnNumber;
    }

    public String getImportDataType() {
        return importDataType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImportDataType(String importDataType) {
        this.importDataType = importDataType;
    }
}
