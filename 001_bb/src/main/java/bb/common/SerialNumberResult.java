/*
 * Holds one serial number record with its company, descriptions, control, BB2Part, certificate
 * date, several order and reference numbers, revision and comments. It also holds an ArrayList of
 * SerialNumberItemResult items. Every member is a plain getter or setter, and the items list is
 * the only nested data.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class SerialNumberResult implements Serializable{
    /**
     * The field and its accessors are spelled serialNubmer, so callers and any property mapping
     * must use that spelling.
     */
    private String serialNubmer = "";
    private String companyName = "";
    private String description = "";
    private String partDescription = "";
    /**
     * Strings default to empty, and control and length default to zero. Of the fields given
     * defaults, only part and certificateDate start null.
     */
    private Integer control = 0;
    private BB2Part part = null;
    private Date certificateDate  = null;
    
    /**
     * The six strings from woNumber through comments also start empty rather than null.
     */
    private String woNumber= "";
    private String poNumber= "";
    private String soNumber= "";
    private String receNumber= "";
    private String refNumber= "";
    private String revision= "";
    private String comments= "";
    
    /**
     * Starts as an empty list, so getItems returns a usable list before setItems is ever called.
     */
    private ArrayList<SerialNumberItemResult> items = new ArrayList<SerialNumberItemResult>();
    
    private Long length = 0L; 
    
    public SerialNumberResult() {
             
    }

    public void setSerialNubmer(String serialNubmer) {
        this.serialNubmer = serialNubmer;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public void setControl(Integer control) {
        this.control = control;
    }

    public void setPart(BB2Part part) {
        this.part = part;
    }

    /**
     * Takes a raw ArrayList and stores it as given, so element types are not checked here. A list
     * holding other types fails only when a caller casts one of its elements.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    /**
     * @return Returns the serialNubmer.
     */
    public String getSerialNubmer() {
        return serialNubmer;
    }

    /**
     * @return Returns the companyName.
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return Returns the partDescription.
     */
    public String getPartDescription() {
        return partDescription;
    }

    /**
     * @return Returns the control.
     */
    public Integer getControl() {
        return control;
    }

    /**
     * @return Returns the part.
     */
    public BB2Part getPart() {
        return part;
    }

    /**
     * @return Returns the items.
     */
    public ArrayList getItems() {
        return items;
    }

    /**
    * @return Returns the length.
    */
    public Long getLength() {
        return length;
    }
    
    
    /**
     * @return Returns the certificateDate.
     */
    public Date getCertificateDate() {
        return certificateDate;
    }
    /**
     * @param certificateDate The certificateDate to set.
     */
    public void setCertificateDate(Date certificateDate) {
        this.certificateDate = certificateDate;
    }
    
    public String getComments() {
        return comments;
    }
    public void setComments(String comments) {
        this.comments = comments;
    }
    public String getPoNumber() {
        return poNumber;
    }
    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }
    public String getReceNumber() {
        return receNumber;
    }
    public void setReceNumber(String receNumber) {
        this.receNumber = receNumber;
    }
    public String getRefNumber() {
        return refNumber;
    }
    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }
    public String getRevision() {
        return revision;
    }
    public void setRevision(String revision) {
        this.revision = revision;
    }
    public String getSoNumber() {
        return soNumber;
    }
    public void setSoNumber(String soNumber) {
        this.soNumber = soNumber;
    }
    public String getWoNumber() {
        return woNumber;
    }
    public void setWoNumber(String woNumber) {
        this.woNumber = woNumber;
    }
    
  
    
}
