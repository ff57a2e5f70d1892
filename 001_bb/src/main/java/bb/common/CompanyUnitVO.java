/*
 * Holds one company unit: its id, ship-to, bill-to and return-to values, name, type, comments and
 * level, the id of the unit above it, and the last change user and time. Identity is the id string
 * alone for equals, hashCode and toString. The up-level id is stored only as text, and nothing
 * here checks that the unit exists or that the chain of parents has no loop.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the company unit, copied to and from bb.access.po.CompanyUnit by PVFactory.
 */
public class CompanyUnitVO extends VO implements Serializable {

    /**
     * The only field that equality and hashing read; it starts empty, so new units whose id was
     * never set all compare equal to each other.
     */
    private String id = "";
    private String shipto = "";
    private String billto = "";
    private String name = "";
    private String returnto = "";
    private String type = "";
    private String comments = "";
    /**
     * Set from BB2TimeFactory.getBB2Time() at construction and kept until setLastChangeDate
     * replaces it.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String lastChangeUser = "";
    private String level = "";
    /**
     * Starts empty rather than null, so a unit whose parent was never set returns the empty string
     * here; the setter still accepts null.
     */
    private String upLevelUnitId = "";

    public CompanyUnitVO() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShipto() {
        return this.shipto;
    }

    public void setShipto(String shipto) {
        this.shipto = shipto;
    }

    public String getBillto() {
        return this.billto;
    }

    public void setBillto(String billto) {
        this.billto = billto;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReturnto() {
        return this.returnto;
    }

    public void setReturnto(String returnto) {
        this.returnto = returnto;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUpLevelUnitId() {
        return this.upLevelUnitId;
    }

    public void setUpLevelUnitId(String upLevelUnitId) {
        this.upLevelUnitId = upLevelUnitId;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof CompanyUnitVO)) return false;
        CompanyUnitVO castOther = (CompanyUnitVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * Hashes the id string, so an empty id gives 629; changing the id after the unit goes into a
     * hash-based collection leaves it stored under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
