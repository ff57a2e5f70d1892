/*
 * Holds a description, a remark and an Integer id. The id alone drives equals, hashCode and
 * toString, and the two text fields start as empty strings.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the customer instruction, copied to and from bb.access.po.CustomerInstruction by PVFactory.
 */
public class CustomerInstructionVO extends VO implements Serializable {

    private String describe = "";
    private String remark = "";
    /**
     * Starts null, so every new instruction equals every other new instruction until an id is set.
     * Assign it before putting these objects into a hash set or map.
     */
    private Integer instructid;

    public CustomerInstructionVO() {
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

    /**
     * Integer values are compared by value through EqualsBuilder, so two separate Integer objects
     * holding the same number are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomerInstructionVO)) return false;
        CustomerInstructionVO castOther = (CustomerInstructionVO) other;
        return new EqualsBuilder()
            .append(this.getInstructid(), castOther.getInstructid())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getInstructid())
            .toHashCode();
    }
}
