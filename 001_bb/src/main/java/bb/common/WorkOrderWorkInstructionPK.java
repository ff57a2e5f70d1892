/*
 * Two-part key of a work order item, compared and hashed by both strings through the commons-lang
 * builders so it can serve as a map key or set element. The setters change the same fields that
 * equals and hashCode read, so a key must not be changed while it sits in a HashMap or HashSet, or
 * it will no longer be found there.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the work order work instruction; equal when all its fields are equal.
 */
public class WorkOrderWorkInstructionPK implements Serializable {

    private String workOrderNumber;
    private String workOrderItemNumber;

    public WorkOrderWorkInstructionPK() {
    }

    public WorkOrderWorkInstructionPK(String workOrderNumber, String workOrderItemNumber) {
        this.workOrderNumber = workOrderNumber;
        this.workOrderItemNumber = workOrderItemNumber;
    }

    public String getWorkOrderNumber() {
        return this.workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public String getWorkOrderItemNumber() {
        return this.workOrderItemNumber;
    }

    public void setWorkOrderItemNumber(String workOrderItemNumber) {
        this.workOrderItemNumber = workOrderItemNumber;
    }

    /**
     * Prints the class name, identity hash and both fields, e.g.
     * WorkOrderWorkInstructionPK@1b6d3586[workOrderNumber=W100,workOrderItemNumber=1].
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("workOrderNumber", getWorkOrderNumber())
            .append("workOrderItemNumber", getWorkOrderItemNumber())
            .toString();
    }

    /**
     * The instanceof test makes null or any other type unequal; EqualsBuilder compares with equals
     * and treats two nulls as equal, so two keys with both fields null are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkOrderWorkInstructionPK)) return false;
        WorkOrderWorkInstructionPK castOther = (WorkOrderWorkInstructionPK) other;
        return new EqualsBuilder()
            .append(this.getWorkOrderNumber(), castOther.getWorkOrderNumber())
            .append(this.getWorkOrderItemNumber(), castOther.getWorkOrderItemNumber())
            .isEquals();
    }

    /**
     * Hashes the same two fields that equals compares, so equal keys always hash alike.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getWorkOrderNumber())
            .append(getWorkOrderItemNumber())
            .toHashCode();
    }
}
