/*
 * Holds one tracking log record for a part: quantity in, quantity out, a tracking number, two
 * reference documents, a location, an integer operation type, and who changed it and when. The
 * class has only the implicit no-argument constructor, so every value is supplied through setters
 * after construction. Equality, hashing and the string form rest on ii alone.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LogTracking extends PO implements Serializable{
    /**
     * Null until setIi is called, because no constructor or initializer sets it.
     */
    private Long ii;
    private String partNumber= "";
    private String partType= "";
    private String lastChangeUser= "";
    /**
     * Holds the construction time unless setLastChangeDate replaces it.
     */
    private Date lastChangeDate = new Date();
    /**
     * Both quantities start at the shared immutable BigDecimal.ZERO, so a record with neither
     * quantity set reports zero rather than null. The setters accept null, and the getters then
     * return it.
     */
    private BigDecimal inQty = BigDecimal.ZERO;
    private BigDecimal outQty = BigDecimal.ZERO;
    private String trackingNumber="";    
    private String refDoc1= "";
    private String refDoc2= "";
    private String location = "";
    /**
     * Plain int starting at 0, and nothing in this class checks its range.
     */
    private int operationType = 0;

    public Long getIi() {
        return ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public BigDecimal getInQty() {
        return inQty;
    }

    public void setInQty(BigDecimal inQty) {
        this.inQty = inQty;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public BigDecimal getOutQty() {
        return outQty;
    }

    public void setOutQty(BigDecimal outQty) {
        this.outQty = outQty;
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

    public String getRefDoc1() {
        return refDoc1;
    }

    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }

    public String getRefDoc2() {
        return refDoc2;
    }

    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String toString() {
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    /**
     * Compares ii alone. Two records that both lack an ii compare equal, since EqualsBuilder
     * treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof LogTracking))
            return false;
        LogTracking castOther = (LogTracking) other;
        return new EqualsBuilder().append(this.getIi(), castOther.getIi())
                .isEquals();
    }

    /**
     * Hashes ii alone, matching equals, so a null ii gives HashCodeBuilder's 17*37 = 629.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getIi()).toHashCode();
    }
}
