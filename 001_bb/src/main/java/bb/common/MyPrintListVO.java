/*
 * One print-list entry, identified by a MyPrintListPK and carrying a last-change date. equals and
 * hashCode pass the key to the commons-lang builders, so the key's own equals and hashCode decide
 * identity. Two entries with equal keys are equal whatever their dates.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the my print list, copied to and from bb.access.po.MyPrintList by PVFactory.
 */
public class MyPrintListVO extends VO implements Serializable {

    private MyPrintListPK pk;
    /**
     * Left out of equals and hashCode, so updating the date never changes the entry's identity.
     */
    private Date lastChangeDate;

    public MyPrintListVO() {
    }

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

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * When both pk fields are null the two entries count as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof MyPrintListVO)) return false;
        MyPrintListVO castOther = (MyPrintListVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
