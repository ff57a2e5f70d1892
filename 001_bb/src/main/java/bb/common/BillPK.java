package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This is an object that contains data related to the Bill entity.
 */

public class BillPK implements Serializable {

    /* identifier field */
    private String  billNumber;
    /**
     * Identity field: equals and hashCode use both the number and the type, in that order.
     */
    private String  billType;
    
	/**
	 * The parameter names say part, but the values fill the bill number and bill type, giving a
	 * bill the same key as its part.
	 */
	public BillPK(String partNumber, String partType) {
		super();
		this.billNumber = partNumber;
		this.billType = partType;
	}

	/**
	 * Copies the part number and part type from the part key; a null partPk throws
	 * NullPointerException.
	 */
	public BillPK(PartPK partPk) {
		this.billNumber = partPk.getPartNumber();
		this.billType = partPk.getPartType();
	}

	/**
	 * Leaves both fields null; two such keys compare equal and share a hash code.
	 */
	public BillPK() {
		super();
	}


	/**
     * Returns the value of the billNumber field.
     * 
     * @return String
     */
    public String getBillNumber() {
        return billNumber;
    }


    /**
     * Sets the value of the billNumber.
     *
     * @param billNumber the value to assign.
     */
    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }


    /**
     * Returns the value of the billType field.
     * 
     * @return String
     */
    public String getBillType() {
        return billType;
    }


    /**
     * Sets the value of the billType.
     *
     * @param billType the value to assign.
     */
    public void setBillType(String billType) {
        this.billType = billType;
    }


    public String toString() {
        return new ToStringBuilder(this)
            .append("billNumber", this.getBillNumber())
            .append("billType", this.getBillType())
            .toString();
    }


    /**
     * Equal only when both the number and the type match, with a null matching a null.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof BillPK) ) return false;

        BillPK castOther = (BillPK) other;
        return new EqualsBuilder()
            .append(this.getBillNumber(), castOther.getBillNumber())
            .append(this.getBillType(), castOther.getBillType())
            .isEquals();

    }


    /**
     * Built from the same two fields as equals, so equal keys always hash the same.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getBillNumber())
            .append(getBillType())
            .toHashCode();
    }

}
