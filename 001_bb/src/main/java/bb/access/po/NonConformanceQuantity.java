/*
 * Records a rejected quantity for one nonconformance code under a NonConformanceQuantityPK key,
 * optionally linked to its code object and to a NonConformanceReport. The code is held twice: once
 * as a plain string and once as a NonConformanceCode reference. Nothing here keeps the two in
 * step. Equality, hashing and the text form use the key only.
 */
package bb.access.po;

import bb.common.NonConformanceQuantityPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class NonConformanceQuantity extends PO implements Serializable {

    // Fields    

     private NonConformanceQuantityPK pk;
     /**
      * No range check is made, so a null, zero or negative amount is stored as given.
      */
     private BigDecimal rejectQuantity;
     private String nonConformanceCode;
     /**
      * Independent of the nonConformanceCode string; setting one never updates the other, so
      * callers must keep them consistent themselves.
      */
     private NonConformanceCode nonConformanceCodeName;
     /**
      * Back-reference to a report. Because equals and hashCode here and in NonConformanceReport
      * read only their own keys, hashing a quantity held in a report's set never walks into the
      * report and back.
      */
     private NonConformanceReport nonConformanceReport;


    // Constructors

    /** full constructor */
    public NonConformanceQuantity(NonConformanceQuantityPK pk, BigDecimal rejectQuantity, String nonConformanceCode, NonConformanceCode nonConformanceCodeName, NonConformanceReport nonConformanceReport) {
        this.pk = pk;
        this.rejectQuantity = rejectQuantity;
        this.nonConformanceCode = nonConformanceCode;
        this.nonConformanceCodeName = nonConformanceCodeName;
        this.nonConformanceReport = nonConformanceReport;
    }

    /** default constructor */
    public NonConformanceQuantity() {
    }
    /**
     * Fills only the key, amount and code string. nonConformanceCodeName and nonConformanceReport
     * stay null until their setters are called.
     */
    public NonConformanceQuantity(NonConformanceQuantityPK pk, BigDecimal rejectQuantity, String nonConformanceCode) {
        this.pk = pk;
        this.rejectQuantity = rejectQuantity;
        this.nonConformanceCode = nonConformanceCode;
    }
   

    // Property accessors


    public NonConformanceQuantityPK getPk() {
        return this.pk;
    }

    public void setPk(NonConformanceQuantityPK pk) {
        this.pk = pk;
    }

    public BigDecimal getRejectQuantity() {
        return this.rejectQuantity;
    }

    public void setRejectQuantity(BigDecimal rejectQuantity) {
        this.rejectQuantity = rejectQuantity;
    }

    public String getNonConformanceCode() {
        return this.nonConformanceCode;
    }

    public void setNonConformanceCode(String nonConformanceCode) {
        this.nonConformanceCode = nonConformanceCode;
    }

    public NonConformanceCode getNonConformanceCodeName() {
        return nonConformanceCodeName;
    }

    public void setNonConformanceCodeName(NonConformanceCode nonConformanceCodeName) {
        this.nonConformanceCodeName = nonConformanceCodeName;
    }

    public NonConformanceReport getNonConformanceReport() {
        return nonConformanceReport;
    }

    public void setNonConformanceReport(NonConformanceReport nonConformanceReport) {
        this.nonConformanceReport = nonConformanceReport;
    }


    public String toString() {
        // Shows only pk, so rejectQuantity and the code are absent from the text form.
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof NonConformanceQuantity) ) return false;
        NonConformanceQuantity castOther = (NonConformanceQuantity) other;
        // Two quantities with the same pk are equal even if, for example, one rejects 3 and the
        // other 5. Adding the second to a HashSet that already holds the first leaves the first in
        // place and returns false.
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        // Hashes pk only, agreeing with equals. Changing pk after the object is placed in a hash
        // set leaves it under its old hash and no longer found.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }


}
