/*
 * Carries one row of a part certificate list: the certificate number and company, the part key and
 * description, the linked work, purchase, receiver, sales and reference numbers, and the attached
 * document's name, extension and size. The ORDER_BY constants are sort keys of the form
 * alias.property, all on the alias cer. The bean only stores values; it does no sorting or lookup
 * itself.
 */
package bb.common;

import java.io.Serializable;

public class PartCertificateListResult implements Serializable {

    /**
     * None of the ORDER_BY strings is read inside this class; each is a ready-made ordering
     * expression for a caller to use as it stands.
     */
    public static final String ORDER_BY_CERTIFICATENUMBER = "cer.certificateNumber";

    public static final String ORDER_BY_COMPANYNAME = "cer.companyName";

    public static final String ORDER_BY_PARTNUMBER = "cer.partNumber";

    public static final String ORDER_BY_WORKORDERNUMBER="cer.workerOrderNumber";
    
    public static final String ORDER_BY_PURCHASEORDERNUMBER="cer.purchaseOrderNumber";
    
    public static final String ORDER_BY_RECEIVERNUMBER="cer.receiverNumber";
    
    public static final String ORDER_BY_SALESORDERNUMBER="cer.salesOrderNumber";

    public static final String ORDER_BY_REFERENCENUMBER="cer.referenceNumber";

    public static final String ORDER_BY_DOCNAME="cer.docName";

    /**
     * controlNumber has no default and stays null until set, unlike the String fields, which all
     * start as "".
     */
    private Integer controlNumber;

    /**
     * Because the String fields start as "", their getters return a non-null value unless a setter
     * is given null.
     */
    private String certificateNumber = "";

    private String companyName = "";

    private String certificateDescription = "";

    private String partNumber = "";

    private String partType = "";

    private String partFrom = "";

    private String partDescription = "";

    private String workOrderNumber = "";

    private String purchaseOrderNumber = "";

    private String receiverNumber = "";

    private String salesOrderNumber = "";

    private String referenceNumber = "";

    private String extension = "";  //文件后缀

    /**
     * docLength is a primitive long starting at 0, so an unset size reads as 0 rather than null.
     */
    private long docLength = 0L;    //文件大小

    private String docName = "";    //文件名称

    public void setControlNumber(Integer controlNumber) {
        this.controlNumber = controlNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCertificateDescription(String certificateDescription) {
        this.certificateDescription = certificateDescription;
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

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    /**
     * The value is returned boxed, so a caller that unboxes it while it is unset gets a
     * NullPointerException.
     */
    public Integer getControlNumber() {
        return this.controlNumber;
    }

    public String getCertificateNumber() {
        return this.certificateNumber;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getCertificateDescription() {
        return this.certificateDescription;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public String getPartDescription() {
        return this.partDescription;
    }

    public String getWorkOrderNumber() {
        return this.workOrderNumber;
    }

    public String getPurchaseOrderNumber() {
        return this.purchaseOrderNumber;
    }

    public String getReceiverNumber() {
        return this.receiverNumber;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }

    public String getReferenceNumber() {
        return this.referenceNumber;
    }

    public long getDocLength() {
        return docLength;
    }

    public void setDocLength(long docLength) {
        this.docLength = docLength;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
