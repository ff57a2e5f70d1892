/*
 * Holds one part-document record whose identity is the composite key object pk, plus a change
 * stamp, a public flag, description, comments, byte length and extension. equals, hashCode and
 * toString consult only pk. Two records with the same key are therefore interchangeable in hash
 * collections, whatever their other fields hold. Defaults make a new instance non-public, stamped
 * with its construction time, with empty strings and a zero length.
 */
package bb.access.po;

import bb.common.AllPartDocumentsPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AllPartDocuments  extends PO implements Serializable  {

    private AllPartDocumentsPK pk;  // primary key
    /**
     * Initialised when the object is created, so an instance built with the shorter or the
     * no-argument constructor carries its creation time rather than null. The six-argument
     * constructor overwrites it with whatever it is given, null included.
     */
    private Date lastChangeDate = new Date(); 
    private String lastChangeUser = "";  
    private boolean publicDoc = false;
    private String  description = ""; 
    private String comments = ""; 
    /**
     * Neither constructor sets this or extension, so both stay at 0 and the empty string until
     * their setters run.
     */
    private Long documentLengthByte = 0L;
    private String extension  = "";

    public AllPartDocuments( AllPartDocumentsPK pk
        , Date lastChangeDate, String lastChangeUser,
         boolean publicDoc, String description, String comments )
    {
        this.pk = pk;
        this.lastChangeDate = lastChangeDate;
        this.lastChangeUser = lastChangeUser;
        this.publicDoc = publicDoc;
        this.description = description;
        this.comments = comments;
    }

    // default constructor
    public AllPartDocuments()
    {
    }   
    /**
     * Leaves lastChangeDate at construction time and comments, documentLengthByte and extension at
     * their defaults of "", 0 and "".
     */
    public AllPartDocuments( AllPartDocumentsPK pk
            , String lastChangeUser,
             boolean publicDoc, String description)
        {
            this.pk = pk;
            this.lastChangeUser = lastChangeUser;
            this.publicDoc = publicDoc;
            this.description = description;
        }

    public AllPartDocumentsPK getPk() {
        return pk;
    }
    public void setPk(AllPartDocumentsPK pk) {
        this.pk = pk;
    }
    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public boolean isPublicDoc() {
        return publicDoc;
    }

    public void setPublicDoc(boolean publicDoc) {
        this.publicDoc = publicDoc;
    }

 
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
    public String toString()  {
        return (new ToStringBuilder(this)).append("pk", getPk()).toString();
    }
    public boolean equals(Object other)  {
        // instanceof returns false for null and other types. The comparison then looks at pk only,
        // and two instances with null keys count as equal.
        if ( !(other instanceof AllPartDocuments) )  return false;
        AllPartDocuments castOther = (AllPartDocuments) other;
        return (new EqualsBuilder()).append(getPk(), castOther.getPk()).isEquals();
    }
    public int hashCode()  {
        // Uses the same single field as equals, so records equal by key always share a hash value.
        return (new HashCodeBuilder()).append(getPk()).toHashCode();
    }
    public Long getDocumentLengthByte() {
        return documentLengthByte;
    }
    public void setDocumentLengthByte(Long documentLengthByte) {
        this.documentLengthByte = documentLengthByte;
    }
    public String getExtension() {
        return extension;
    }
    public void setExtension(String extension) {
        this.extension = extension;
    }
}
