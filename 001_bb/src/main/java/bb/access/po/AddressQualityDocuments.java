/*
 * Holds descriptive fields for a document record tied to an addressId: its type, extension, size,
 * description, upload and change stamps, expiry date and category. All of them are plain fields
 * behind getters and setters. Three constructors fill different subsets of fields and leave the
 * rest at their defaults. Those defaults are null except docName and category, which start as
 * empty strings.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

public class AddressQualityDocuments  extends PO implements Serializable  {

    /**
     * No constructor assigns this, so it is null on every new instance until setIi runs.
     */
    private Long ii;
    private String addressId;
    private String docType;
    private String lastChangeUser;
    private Date lastChangeDate;
    private Date uploadDate;
    private String documentDescription; 
    /**
     * A Long rather than a long, so it stays null rather than 0 when the shorter or no-argument
     * constructor is used.
     */
    private Long documentLength; 
    private String documentExtension;
    private String docName = ""; 
    /**
     * Not set by any constructor; it is null until setExpireDate is called.
     */
    private Date expireDate;
    private String category = "";

    public Date getExpireDate() {
        return expireDate;
    }
    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
    /**
     * Sets every field except ii, docName, expireDate and category. Those keep their defaults:
     * null, "", null and "".
     */
    public AddressQualityDocuments( String addressId
        , String docType, String lastChangeUser,
         Date lastChangeDate, Date uploadDate, String documentDescription,
         Long documentLength, String documentExtension)
    {
        this.addressId = addressId;

        this.docType = docType;
        this.lastChangeUser = lastChangeUser;
        this.lastChangeDate = lastChangeDate;
        this.uploadDate = uploadDate;
        this.documentDescription = documentDescription;
        this.documentLength = documentLength;
        this.documentExtension = documentExtension;
        
    }

    // default constructor
    public AddressQualityDocuments()
    {
    }   
    /**
     * Fills only addressId, docType, lastChangeUser and documentExtension. Both dates, the
     * description and the length stay null, so code reading them from an instance built this way
     * must handle null.
     */
    public AddressQualityDocuments( String addressId
            , String docType, String lastChangeUser, String documentExtension)
        {
            this.addressId = addressId;
            this.docType = docType;
            this.lastChangeUser = lastChangeUser; 
            this.documentExtension = documentExtension;
        }

    public Long getIi() {
        return ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

 
    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Date getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(Date uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getDocumentDescription() {
        return documentDescription;
    }

    public void setDocumentDescription(String documentDescription) {
        this.documentDescription = documentDescription;
    }

    public Long getDocumentLength() {
        return documentLength;
    }

    public void setDocumentLength(Long documentLength) {
        this.documentLength = documentLength;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }
    public String getDocumentExtension() {
        return documentExtension;
    }
    public void setDocumentExtension(String documentExtension) {
        this.documentExtension = documentExtension;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }


}
