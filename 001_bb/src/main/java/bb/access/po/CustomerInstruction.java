/*
 * Carries a description and a remark under an Integer instructid, which alone decides equals and
 * hashCode and is the only value toString prints.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent customer instruction; PVFactory copies it to and from CustomerInstructionVO.
 */
public class CustomerInstruction extends PO implements Serializable {

    private String describe = "";
    private String remark = "";
    /**
     * Null by default; EqualsBuilder treats two nulls as equal, so two instructions that both lack
     * an instructid compare equal and share one hash.
     */
    private Integer instructid;

    public CustomerInstruction() {
    }

    public String getDescribe() {
        return this.describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getInstructid() {
        return this.instructid;
    }

    public void setInstructid(Integer instructid) {
        this.instructid = instructid;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("instructid", getInstructid())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof CustomerInstruction)) return false;
        CustomerInstruction castOther = (CustomerInstruction) other;
        return new EqualsBuilder()
            .append(this.getInstructid(), castOther.getInstructid())
            .isEquals();
    }

    /**
     * Uses the same single field as equals, which keeps equal objects on equal hash codes;
     * changing instructid while the object sits in a hash-based collection would leave it filed
     * under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getInstructid())
            .toHashCode();
    }
}
