/*
 * Carries one accounting document record: its stored content as a JDBC Blob plus metadata such as
 * name, extension, length, year code, company unit, report type and current and prior period
 * bounds. Every member is a plain getter or setter with no checks and no link between fields, and
 * the class declares no equals or hashCode of its own.
 */
package bb.access.po;

import java.io.Serializable;
import java.sql.Blob;
import java.util.Date;

public class AccountingInfoDocument extends PO implements Serializable {
    /**
     * Numeric key left null until set, unlike the string fields, which start empty.
     */
    private Long ii;
    private String yearCode = "";
    private String userName = "";
    /**
     * Company unit defaults to the string "0" rather than an empty string.
     */
    private String companyUnitId = "0";
    /**
     * documentDate and lastChangeDate both default to the construction time, while the four period
     * bounds below start null.
     */
    private Date documentDate = new Date();
    private String comments = "";
    private String lastUser = "";
    private String extension = "";
    private Date lastChangeDate = new Date();
    /**
     * Kept apart from document: setting the Blob does not update this length, so callers must set
     * both to keep them in step.
     */
    private long docLength = 0;
    private String docName = "";  
    private String accountingReportType = "";
    /**
     * Defaults to false; nothing in this class sets it from other fields.
     */
    private boolean reSend = false;
    private Date currentPeriodFrom = null;
    private Date currentPeriodTo = null;
    private Date priorPeriodFrom = null;
    private Date priorPeriodTo = null;
    /**
     * Null until setDocument is called; getDocument returns the same Blob reference that was
     * stored.
     */
    private Blob    document;


    public Long getIi() {
        return ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public Date getDocumentDate() {
        return documentDate;
    }
    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }  
    
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public long getDocLength() {
        return docLength;
    }

    /**
     * Any long is accepted, including zero or negative values.
     */
    public void setDocLength(long docLength) {
        this.docLength = docLength;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getCompanyUnitId() {
        return companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getYearCode() {
        return yearCode;
    }

    public void setYearCode(String yearCode) {
        this.yearCode = yearCode;
    }

    public String getAccountingReportType() {
        return accountingReportType;
    }

    public void setAccountingReportType(String accountingReportType) {
        this.accountingReportType = accountingReportType;
    }

    public boolean isReSend() {
        return reSend;
    }

    public void setReSend(boolean reSend) {
        this.reSend = reSend;
    }

    public Date getCurrentPeriodFrom() {
        return currentPeriodFrom;
    }

    public void setCurrentPeriodFrom(Date currentPeriodFrom) {
        this.currentPeriodFrom = currentPeriodFrom;
    }

    public Date getCurrentPeriodTo() {
        return currentPeriodTo;
    }

    public void setCurrentPeriodTo(Date currentPeriodTo) {
        this.currentPeriodTo = currentPeriodTo;
    }

    public Date getPriorPeriodFrom() {
        return priorPeriodFrom;
    }

    public void setPriorPeriodFrom(Date priorPeriodFrom) {
        this.priorPeriodFrom = priorPeriodFrom;
    }

    public Date getPriorPeriodTo() {
        return priorPeriodTo;
    }

    public void setPriorPeriodTo(Date priorPeriodTo) {
        this.priorPeriodTo = priorPeriodTo;
    }

    public Blob getDocument() {
        return document;
    }

    public void setDocument(Blob document) {
        this.document = document;
    }
}
