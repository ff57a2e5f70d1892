/*
 * Holds one manufacturer entry of a request-for-quote item, a part number and a name, as a mutable
 * bean whose identity rests on pk alone: equals, hashCode and toString read only getPk().
 */
package bb.access.po;

import bb.common.RequestForQuoteItemManufacturerPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent request for quote item manufacturer; PVFactory copies it to and from RequestForQuoteItemManufacturerVO.
 */
public class RequestForQuoteItemManufacturer extends PO implements Serializable {

    /**
     * Both strings start empty rather than null, so a new instance can be read without null checks
     * until a setter stores null.
     */
    private String manufacturerPartNumber = "";
    private String manufacturerName = "";
    private RequestForQuoteItemManufacturerPK pk;

    public RequestForQuoteItemManufacturer() {
    }

    public String getManufacturerPartNumber() {
        return this.manufacturerPartNumber;
    }

    public void setManufacturerPartNumber(String manufacturerPartNumber) {
        this.manufacturerPartNumber = manufacturerPartNumber;
    }

    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public RequestForQuoteItemManufacturerPK getPk() {
        return this.pk;
    }

    public void setPk(RequestForQuoteItemManufacturerPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Two instances whose pk values are both null compare equal, because EqualsBuilder treats a
     * pair of nulls as a match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RequestForQuoteItemManufacturer)) return false;
        RequestForQuoteItemManufacturer castOther = (RequestForQuoteItemManufacturer) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * With a null pk this returns 17 * 37 = 629, the builder's start value times its multiplier; a
     * pk whose hashCode is 5 gives 629 + 5 = 634.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
