/*
 * Holds one record keyed by a MyPrintListPK together with the time it last changed. Equality,
 * hashing and the text form all read the key alone, so lastChangeDate never affects whether two
 * instances match.
 */
package bb.access.po;

import bb.common.MyPrintListPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MyPrintList extends PO implements Serializable {

    // Fields    

     private MyPrintListPK pk;
     private Date lastChangeDate;


    // Constructors

    /** full constructor */
    public MyPrintList(MyPrintListPK pk, Date lastChangeDate) {
        this.pk = pk;
        this.lastChangeDate = lastChangeDate;
    }

    /** default constructor */
    public MyPrintList() {
    }
    public MyPrintList(MyPrintListPK pk) {
        this.pk = pk;
    }
   

    // Property accessors


    public MyPrintListPK getPk() {
        return this.pk;
    }

    public void setPk(MyPrintListPK pk) {
        this.pk = pk;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }




    /**
     * Prints only pk, so two records that differ just in lastChangeDate print the same text.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof MyPrintList) ) return false;
        MyPrintList castOther = (MyPrintList) other;
        // Instances with equal keys are equal whatever their dates, and two instances whose keys
        // are both null also match, because EqualsBuilder treats a pair of nulls as equal.
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        // Built from pk alone so it agrees with equals. Changing pk while the object sits in a
        // hash set leaves it filed under the old hash.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }


}
