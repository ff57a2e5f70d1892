/*
 * Holds one order approval request, with who applied and approved and when, plus a raw Set of
 * items. Identity rests on getIi alone: equals, hashCode and toString read nothing else. The order
 * number, status and items therefore never affect equality.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the order approval, copied to and from bb.access.po.OrderApproval by PVFactory.
 */
public class OrderApprovalVO extends VO implements Serializable {

    private String orderNumber = "";
    private String status = "";
    private String applyBy = "";
    private String orderType = "";
    /**
     * A boxed Long with no default, so it is null until set. Two instances both left null are
     * equal and hash alike.
     */
    private Long ii;
    /**
     * A raw Set, so element types are unchecked. The getter returns this same set, so adding
     * through it changes this object, and setItems replaces the set outright, null included.
     */
    private Set items = new HashSet();
    /**
     * applyDate and approvedDate have no default and stay null until set, while the String fields
     * start empty.
     */
    private Date applyDate;
    private String approvedBy = "";
    private Date approvedDate;
    private String description = "";

    public OrderApprovalVO() {
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApplyBy() {
        return this.applyBy;
    }

    public void setApplyBy(String applyBy) {
        this.applyBy = applyBy;
    }

    public String getOrderType() {
        return this.orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public Set getItems() {
        return this.items;
    }

    public void setItems(Set items) {
        this.items = items;
    }

    public Date getApplyDate() {
        return this.applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public String getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Date getApprovedDate() {
        return this.approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Null or any other type gives false. Otherwise EqualsBuilder treats two null ii values as
     * equal and compares the rest with Long.equals.
     */
    public boolean equals(Object other) {
        if (!(other instanceof OrderApprovalVO)) return false;
        OrderApprovalVO castOther = (OrderApprovalVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Consistent with equals because it hashes only getIi. With ii = 3 the result is 17 * 37 + 3 =
     * 632.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
