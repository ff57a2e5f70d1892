/*
 * Holds one buyer code record as six text fields, each starting as an empty string, behind plain
 * getters and setters that check nothing. Identity rests on the buyer code and the department id
 * together: equals and hashCode read only those two. Records that differ in name, description,
 * department or action type therefore still count as the same record.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the buyer code, copied to and from bb.access.po.BuyerCode by PVFactory.
 */
public class BuyerCodeVO extends VO implements Serializable {

    /**
     * These start as empty strings, not null, so the getters of a new record never return null,
     * though any setter can still store null.
     */
    private String buyerCode = "";
    private String description = "";
    private String departmentId = "";
    private String department = "";
    private String buyerName = "";
    private String actionType = "";

    public BuyerCodeVO() {
    }

    public String getBuyerCode() {
        return this.buyerCode;
    }

    public void setBuyerCode(String buyerCode) {
        this.buyerCode = buyerCode;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDepartmentId() {
        return this.departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartment() {
        return this.department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getBuyerName() {
        return this.buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getActionType() {
        return this.actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Prints only the department id, not the buyer code that equals also reads, so two records
     * that are not equal can print the same text.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("departmentId", getDepartmentId())
            .toString();
    }

    public boolean equals(Object other) {
        // A null argument or any object that is not a BuyerCodeVO fails the instanceof test and
        // returns false before the cast, while a subclass instance passes it.
        if (!(other instanceof BuyerCodeVO)) return false;
        BuyerCodeVO castOther = (BuyerCodeVO) other;
        return new EqualsBuilder()
            .append(this.getBuyerCode(), castOther.getBuyerCode())
            .append(this.getDepartmentId(), castOther.getDepartmentId())
            .isEquals();
    }

    /**
     * Built from the same two fields that equals compares, so equal records hash alike; changing
     * either field after the record becomes a key in a hash set or map leaves it stored under its
     * old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getBuyerCode())
            .append(getDepartmentId())
            .toHashCode();
    }
}
