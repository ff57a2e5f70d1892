package bb.common;

import java.util.Date;

/**
 * Import log entry, with no equals or hashCode of its own here.
 */
public class EngineeringSharingImportLogVO extends VO {

    /**
     * Null until set.
     */
    private Long ii = null;

    private String partNumber = "";

    private String partType = "";

    private String importType = "";

    private String importDataType = "";

    private String importKey = "";

    private String content = "";

    /**
     * Null until set; no timestamp is filled in at construction, unlike the change classes.
     */
    private Date importDate = null; // create date

    /**
     * A date, not a flag: null means no review date has been recorded.
     */
    private Date reviewed = null;

    private String reviewedBy = "";

    /**
     * New entries start as "Not Acknowledged"; the setter does not check the value.
     */
    private String status = "Not Acknowledged";

    private String ecnNumber = ""; // 对应工程变更票的号码

    /** 
     * @return Returns the ii.
     */
    public Long getIi() {
        return ii;
    }

    /** 
     * @param ii The ii to set.
     */
    public void setIi(Long ii) {
        this.ii = ii;
    }

    /** 
     * @return Returns the importType.
     */
    public String getImportType() {
        return importType;
    }

    /** 
     * @param importType The importType to set.
     */
    public void setImportType(String importType) {
        this.importType = importType;
    }

    /** 
     * @return Returns the importKey.
     */
    public String getImportKey() {
        return importKey;
    }

    /** 
     * @param importKey The importKey to set.
     */
    public void setImportKey(String importKey) {
        this.importKey = importKey;
    }

    /** 
     * @return Returns the content.
     */
    public String getContent() {
        return content;
    }

    /** 
     * @param content The content to set.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /** 
     * @param reviewed The reviewed to set.
     */
    public void setReviewed(Date reviewed) {
        // Sets the date read by both isReviewed and getReviewed.
        this.reviewed = reviewed;
    }

    /** 
     * @return Returns the reviewed.
     */
    public Date isReviewed() {
        // Despite the "is" prefix this returns the Date, the same value as getReviewed, and may be
        // null.
        return reviewed;
    }

    /** 
     * @return Returns the importDate.
     */
    public Date getImportDate() {
        return importDate;
    }

    /** 
     * @param importDate The importDate to set.
     */
    public void setImportDate(Date importDate) {
        this.importDate = importDate;
    }

    /** 
     * @return Returns the reviewedBy.
     */
    public String getReviewedBy() {
        return reviewedBy;
    }

    /** 
     * @param reviewedBy The reviewedBy to set.
     */
    public void setReviewedBy(String reviewedBy) {
        this.reviewedBy = reviewedBy;
    }

    /** 
     * @return Returns the reviewed.
     */
    public Date getReviewed() {
        return reviewed;
    }

    /**
     * @return Returns the partNumber.
     */
    public String getPartNumber() {
        return partNumber;
    }

    /**
     * @param partNumber
     *            The partNumber to set.
     */
    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * @return Returns the partType.
     */
    public String getPartType() {
        return partType;
    }

    /**
     * @param partType
     *            The partType to set.
     */
    public void setPartType(String partType) {
        this.partType = partType;
    }

    /**
     * @return Returns the ecnNumber.
     */
    public String getEcnNumber() {
        return ecnNumber;
    }

    /**
     * @param ecnNumber
     *            The ecnNumber to set.
     */
    public void setEcnNumber(String ecnNumber) {
        this.ecnNumber = ecnNumber;
    }

    /**
     * @return Returns the importDataType.
     */
    public String getImportDataType() {
        return importDataType;
    }

    /**
     * @param importDataType
     *            The importDataType to set.
     */
    public void setImportDataType(String importDataType) {
        this.importDataType = importDataType;
    }

    /**
     * @return Returns the status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status
     *            The status to set.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
