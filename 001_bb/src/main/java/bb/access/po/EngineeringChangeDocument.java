/*
 * Describes one document attached to an engineering change: its identifier ii, the owning change
 * number, description, dates, comments, last editor, file name, extension and length. Accessors
 * store and return values unchanged. equals, hashCode and toString rest on ii alone, so the other
 * fields play no part in identity.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EngineeringChangeDocument extends PO implements Serializable {
      // Fields
      private Long ii;
      /**
       * engineeringChangeNumber links the document to a change by value only; it starts empty, not
       * null, and nothing here checks that such a change exists.
       */
      private String engineeringChangeNumber = "";
      private String docDescription = "";
      /**
       * documentDate and lastChangeDate have no initializer and start null, unlike the string
       * fields, which start empty; docLength starts at 0 and is not derived from any file here.
       */
      private Date documentDate;
      private String comments = "";
      private String lastChangeUser = "";
      private Date lastChangeDate;
      private String extension = "";
      private String docFileName = "";
      private long docLength;
      // Constructors
      /** default constructor */
      
      public EngineeringChangeDocument() {
      }

      public Long getIi() {
          return this.ii;
      }
      
      
      public void setIi(Long ii) {
          this.ii = ii;
      }
      
      
      public String getDocDescription() {
          return this.docDescription;
      }
      
      
      public void setDocDescription(String docDescription) {
          this.docDescription = docDescription;
      }
      
      
      public Date getDocumentDate() {
          return this.documentDate;
      }
      
      
      public void setDocumentDate(Date documentDate) {
          this.documentDate = documentDate;
      }
      
      
      public String getComments() {
          return this.comments;
      }
      
      
      public void setComments(String comments) {
          this.comments = comments;
      }
      
      
      public String getLastChangeUser() {
          return this.lastChangeUser;
      }
      
      
      public void setLastChangeUser(String lastChangeUser) {
          this.lastChangeUser = lastChangeUser;
      }
      
      
      public Date getLastChangeDate() {
          return this.lastChangeDate;
      }
      
      
      public void setLastChangeDate(Date lastChangeDate) {
          this.lastChangeDate = lastChangeDate;
      }
      
      
      public String getExtension() {
          return this.extension;
      }
      
      
      public void setExtension(String extension) {
          this.extension = extension;
      }
      
      
      public String getDocFileName() {
          return this.docFileName;
      }
      
      
      public void setDocFileName(String docFileName) {
          this.docFileName = docFileName;
      }
      
      
      public long getDocLength() {
          return this.docLength;
      }
      
      
      public void setDocLength(long docLength) {
          this.docLength = docLength;
      }

    public String getEngineeringChangeNumber() {
        return engineeringChangeNumber;
    }

    public void setEngineeringChangeNumber(String engineeringChangeNumber) {
        this.engineeringChangeNumber = engineeringChangeNumber;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }
    
    /**
     * Compares ii only: while ii is null, every instance equals every other, so a HashSet holds at
     * most one document without an ii until ids are assigned.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof EngineeringChangeDocument) ) return false;
        EngineeringChangeDocument castOther = (EngineeringChangeDocument) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }
    
    /**
     * Hashes ii alone to match equals; changing ii after the object is in a hash set leaves it in
     * its old bucket, so assign the id first.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
