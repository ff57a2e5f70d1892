/*
 * Models one engineering change as a mutable bean: the change number, references, old and new
 * revisions of a part, dates, inventory and on-order disposition texts, approval and hold flags,
 * import details and a set of attached documents. Every property is a direct getter and setter
 * with no validation or cross-field rules, so callers must keep related values consistent, such as
 * a revised flag and its date. Equality, hashing and toString all rest on engineeringChangeNumber
 * alone, which starts null. Set the number before the object enters a hash collection and leave it
 * unchanged there, or lookups will fail.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EngineeringChange extends PO implements Serializable {
      // Fields    
      private String engineeringChangeNumber;
      /**
       * Most text fields default to an empty string. engineeringChangeNumber, lastUser,
       * partNumber, partType, originator and engGroup have no initializer and start null, so
       * string operations on them need a null check.
       */
      private String refDoc1 = "";
      private String refDoc2 = "";
      /**
       * dueDate, lastChangeDate, engineeringChangeDate and effectiveDate are each set to the
       * construction time; each new Date() call runs separately, so their values may differ by a
       * few milliseconds.
       */
      private Date dueDate = new Date();
      private String lastUser;
      private Date lastChangeDate = new Date();
      /**
       * version starts at -1 as a boxed Integer; the setter accepts null, so getVersion can return
       * null.
       */
      private Integer version = new Integer(-1);
      private String origin = "";
      /**
       * New changes start with status "OPEN"; nothing here restricts which other strings may be
       * stored.
       */
      private String status = "OPEN";
      private Date engineeringChangeDate = new Date();
      private String partNumber;
      private String partType;
      private String modelNumber = "";
      private String oldRev = "";
      private String newRev = "";
      private Date effectiveDate = new Date();
      /**
       * haveDrawingRevised is a String defaulting to "NO", while the similar haveWIRevised below
       * is a primitive boolean. The first is tested by string comparison, the second as a plain
       * boolean.
       */
      private String haveDrawingRevised = "NO";
      /**
       * drawingRevisedDate, approvedDate and wiRevisedDate start null, and nothing here sets them
       * when a related flag or status changes.
       */
      private Date drawingRevisedDate = null;
      private String originator ;
      private String description = "";
      /**
       * Inventory and on-order disposition each have four parallel strings (action, use-as-is,
       * modify, scrap), all starting empty and independent of each other in this class.
       */
      private String inventoryAction = "";
      private String inventoryUseAsIs = "";
      private String inventoryModify = "";
      private String inventoryScrap = "";
      private String onorderAction = "";
      private String onorderUseAsIs = "";
      private String onorderModify = "";
      private String onorderScrap = "";
      private String approved = "";
      private String partFrom = "";
      /**
       * hold is a primitive, so it can never be null; it starts false.
       */
      private boolean hold = false;
      /**
       * The three import fields start empty, and nothing here requires them to be filled together.
       */
      private String importEc = "";
      private String importComment = "";
      private String importCompany = "";
      private Date approvedDate = null;

      /**
       * Raw Set backed by HashSet: element types are unchecked, order is unspecified, and
       * duplicates are judged by each element's own equals and hashCode.
       */
      private Set engineeringChangeDocuments = new HashSet();
      
      /**
       * employeeName defaults to empty and is a plain stored value; this class does not derive it
       * from originator or any other field.
       */
      private String employeeName = "";
      
      private boolean haveWIRevised = false;
      private Date wiRevisedDate = null;
      private String engGroup;
      /**
       * check is a boxed Boolean autoboxed from false. setCheck(null) is allowed, after which
       * getCheck returns null and unboxing it throws NullPointerException.
       */
      private Boolean check = false;
      private String checkComment = "";
      // Constructors

      /** default constructor */
      public EngineeringChange() {
      }
      
      // Property accessors
      public String getEngineeringChangeNumber() {
          return this.engineeringChangeNumber;
      }
      
      public void setEngineeringChangeNumber(String engineeringChangeNumber) {
          this.engineeringChangeNumber = engineeringChangeNumber;
      }
      
      public String getRefDoc1() {
          return this.refDoc1;
      }
      
      public void setRefDoc1(String refDoc1) {
          this.refDoc1 = refDoc1;
      }
      
      public String getRefDoc2() {
          return this.refDoc2;
      }
      
      public void setRefDoc2(String refDoc2) {
          this.refDoc2 = refDoc2;
      }
      
      public Date getDueDate() {
          // Date getters return the stored Date itself, not a copy, so a caller that calls setTime
          // on the result changes this object.
          return this.dueDate;
      }
      
      public void setDueDate(Date dueDate) {
          this.dueDate = dueDate;
      }
      
      public String getLastUser() {
          return this.lastUser;
      }
      
      public void setLastUser(String lastUser) {
          this.lastUser = lastUser;
      }
      
      public Date getLastChangeDate() {
          return this.lastChangeDate;
      }
      
      public void setLastChangeDate(Date lastChangeDate) {
          this.lastChangeDate = lastChangeDate;
      }
      
      public String getOrigin() {
          return this.origin;
      }
      
      public void setOrigin(String origin) {
          this.origin = origin;
      }
      
      public String getStatus() {
          return this.status;
      }
      
      public void setStatus(String status) {
          this.status = status;
      }
      
      public Date getEngineeringChangeDate() {
          return this.engineeringChangeDate;
      }
      
      public void setEngineeringChangeDate(Date engineeringChangeDate) {
          this.engineeringChangeDate = engineeringChangeDate;
      }
      
      public String getPartNumber() {
          return this.partNumber;
      }
      
      public void setPartNumber(String partNumber) {
          this.partNumber = partNumber;
      }
      
      public String getPartType() {
          return this.partType;
      }
      
      public void setPartType(String partType) {
          this.partType = partType;
      }
      
      public String getModelNumber() {
          return this.modelNumber;
      }
      
      public void setModelNumber(String modelNumber) {
          this.modelNumber = modelNumber;
      }
      
      public String getOldRev() {
          return this.oldRev;
      }
      
      public void setOldRev(String oldRev) {
          this.oldRev = oldRev;
      }
      
      public String getNewRev() {
          return this.newRev;
      }
      
      public void setNewRev(String newRev) {
          this.newRev = newRev;
      }
      
      public Date getEffectiveDate() {
          return this.effectiveDate;
      }
      
      public void setEffectiveDate(Date effectiveDate) {
          this.effectiveDate = effectiveDate;
      }
      
      public String getHaveDrawingRevised() {
          return this.haveDrawingRevised;
      }
      
      public void setHaveDrawingRevised(String haveDrawingRevised) {
          this.haveDrawingRevised = haveDrawingRevised;
      }
      
      public Date getDrawingRevisedDate() {
          return this.drawingRevisedDate;
      }
      
      public void setDrawingRevisedDate(Date drawingRevisedDate) {
          this.drawingRevisedDate = drawingRevisedDate;
      }
      
      public String getOriginator() {
          return this.originator;
      }
      
      public void setOriginator(String originator) {
          this.originator = originator;
      }
      
      public String getDescription() {
          return this.description;
      }
      
      public void setDescription(String description) {
          this.description = description;
      }
      
      public String getInventoryAction() {
          return this.inventoryAction;
      }
      
      public void setInventoryAction(String inventoryAction) {
          this.inventoryAction = inventoryAction;
      }
      
      public String getInventoryUseAsIs() {
          return this.inventoryUseAsIs;
      }
      
      public void setInventoryUseAsIs(String inventoryUseAsIs) {
          this.inventoryUseAsIs = inventoryUseAsIs;
      }
      
      public String getInventoryModify() {
          return this.inventoryModify;
      }
      
      public void setInventoryModify(String inventoryModify) {
          this.inventoryModify = inventoryModify;
      }
      
      public String getInventoryScrap() {
          return this.inventoryScrap;
      }
      
      public void setInventoryScrap(String inventoryScrap) {
          this.inventoryScrap = inventoryScrap;
      }
      
      public String getOnorderAction() {
          return this.onorderAction;
      }
      
      public void setOnorderAction(String onorderAction) {
          this.onorderAction = onorderAction;
      }
      
      public String getOnorderUseAsIs() {
          return this.onorderUseAsIs;
      }
      
      public void setOnorderUseAsIs(String onorderUseAsIs) {
          this.onorderUseAsIs = onorderUseAsIs;
      }
      
      public String getOnorderModify() {
          return this.onorderModify;
      }
      
      public void setOnorderModify(String onorderModify) {
          this.onorderModify = onorderModify;
      }
      
      public String getOnorderScrap() {
          return this.onorderScrap;
      }
      
      public void setOnorderScrap(String onorderScrap) {
          this.onorderScrap = onorderScrap;
      }
      
      public String getApproved() {
          return this.approved;
      }
      
      public void setApproved(String approved) {
          this.approved = approved;
      }

    public String getPartFrom() {
        return partFrom;
    }

    public Integer getVersion() {
        return version;
    }

    public boolean isHold() {
        return hold;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public boolean isHaveWIRevised() {
        return haveWIRevised;
    }

    public void setHaveWIRevised(boolean haveWIRevised) {
        this.haveWIRevised = haveWIRevised;
    }

    public Date getWiRevisedDate() {
        return wiRevisedDate;
    }

    public void setWiRevisedDate(Date wiRevisedDate) {
        this.wiRevisedDate = wiRevisedDate;
    }

    /**
     * Output holds only the class name, identity hash and engineeringChangeNumber.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("engineeringChangeNumber", getEngineeringChangeNumber())
            .toString();
    }
    
    /**
     * Matches only on engineeringChangeNumber through EqualsBuilder: a null or
     * non-EngineeringChange argument gives false, and two changes whose numbers are both null
     * count as equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof EngineeringChange) ) return false;
        EngineeringChange castOther = (EngineeringChange) other;
        return new EqualsBuilder()
            .append(this.getEngineeringChangeNumber(), castOther.getEngineeringChangeNumber())
            .isEquals();
    }
    
    /**
     * Hashes the change number alone to stay consistent with equals; with the number unset, the
     * builder's default seed gives 17*37 = 629 for every instance.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEngineeringChangeNumber())
            .toHashCode();
    }

    public String getImportComment() {
        return importComment;
    }

    public void setImportComment(String importComment) {
        this.importComment = importComment;
    }

    public String getImportCompany() {
        return importCompany;
    }

    public void setImportCompany(String importCompany) {
        this.importCompany = importCompany;
    }

    public String getImportEc() {
        return importEc;
    }

    public void setImportEc(String importEc) {
        this.importEc = importEc;
    }

    /**
     * Returns the live set, so adding or removing through it changes this object.
     */
    public Set getEngineeringChangeDocuments() {
        return engineeringChangeDocuments;
    }

    /**
     * Stores the given reference without copying; null replaces the default empty set.
     */
    public void setEngineeringChangeDocuments(Set engineeringChangeDocuments) {
        this.engineeringChangeDocuments = engineeringChangeDocuments;
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    
    
    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEngGroup() {
        return engGroup;
    }

    public void setEngGroup(String engGroup) {
        this.engGroup = engGroup;
    }

    /**
     * May return null after setCheck(null); Boolean.TRUE.equals(getCheck()) avoids the unboxing
     * failure.
     */
    public Boolean getCheck() {
        return check;
    }

    public void setCheck(Boolean check) {
        this.check = check;
    }

    public String getCheckComment() {
        return checkComment;
    }

    public void setCheckComment(String checkComment) {
        this.checkComment = checkComment;
    }
}
