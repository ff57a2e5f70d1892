/*
 * Holds one item line of a gate card: which part goes out, its type and source, quantities, the
 * sales, purchase and work order item references, status, units and a set of RefdocVO links. Every
 * field is a plain value set through its accessor pair, and nothing checks one field against
 * another. Identity rests on pk alone: equals, hashCode and toString all read only pk, so two
 * items with the same key count as the same item in any hash-based collection, whatever their
 * other fields hold.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GateCardItemVO
    extends VO implements Serializable{
    /**
     * The only field that equals, hashCode and toString read; it stays null until setPk is called.
     */
    private GateCardItemPK pk;
    private String gateCardItemComments="";
    private String partNumber="";
    /**
     * New items start with fixed literal defaults here, for the source on the next line and for
     * status further down; they are plain strings, so any comparison against them is by exact
     * text, including case.
     */
    private String partType="P/A";
    private String partFrom="INVENTORY";
    /**
     * Quantities start at BigDecimal.ZERO, so arithmetic on a freshly built item needs no null
     * check; the setters accept null, though, and a null passed in removes that guarantee.
     */
    private BigDecimal outQuantity=BigDecimal.ZERO;
    private BigDecimal outedQuantity=BigDecimal.ZERO;
    private String salesOrderItemNumber="";
    private String purchaseOrderItemNumber="";
    private String customerID="";
    /**
     * Starts as an empty HashSet; the getter hands back this same set and the setter stores the
     * reference it is given, so changes made through either are visible on this item.
     */
    private Set<RefdocVO> refDocTwoes=new HashSet<RefdocVO>();
    private String woNumber="";
    private String woItemNumber="";
    private String status="OPEN";
    private String originalUnit="";
    private String outUnit="";

    /**
     * Extra quantities with zero defaults; like all fields but pk, they play no part in equality.
     */
    private BigDecimal checkQuantity = BigDecimal.ZERO;
    private BigDecimal tempQuantity = BigDecimal.ZERO;

    public GateCardItemVO() {
        super();
    }

    public GateCardItemPK getPk() {
        return pk;
    }

    /**
     * Changing pk after the item has been added to a HashSet, such as the item set of a
     * GateCardVO, leaves it filed under the old hash, so contains and remove stop finding it.
     */
    public void setPk(GateCardItemPK pk) {
        this.pk = pk;
    }

    public String getGateCardItemComments() {
        return gateCardItemComments;
    }

    public void setGateCardItemComments(String gateCardItemComments) {
        this.gateCardItemComments = gateCardItemComments;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public BigDecimal getOutQuantity() {
        return outQuantity;
    }

    public void setOutQuantity(BigDecimal outQuantity) {
        this.outQuantity = outQuantity;
    }

    public BigDecimal getOutedQuantity() {
        return outedQuantity;
    }

    public void setOutedQuantity(BigDecimal outedQuantity) {
        this.outedQuantity = outedQuantity;
    }

    public String getSalesOrderItemNumber() {
        return salesOrderItemNumber;
    }

    public void setSalesOrderItemNumber(String salesOrderItemNumber) {
        this.salesOrderItemNumber = salesOrderItemNumber;
    }

    public String getPurchaseOrderItemNumber() {
        return purchaseOrderItemNumber;
    }

    public void setPurchaseOrderItemNumber(String purchaseOrderItemNumber) {
        this.purchaseOrderItemNumber = purchaseOrderItemNumber;
    }



    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public Set<RefdocVO> getRefDocTwoes() {
        return refDocTwoes;
    }

    public void setRefDocTwoes(Set<RefdocVO> refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

    public String getWoNumber() {
        return woNumber;
    }

    public void setWoNumber(String woNumber) {
        this.woNumber = woNumber;
    }

    public String getWoItemNumber() {
        return woItemNumber;
    }

    public void setWoItemNumber(String woItemNumber) {
        this.woItemNumber = woItemNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOriginalUnit() {
        return originalUnit;
    }

    public void setOriginalUnit(String originalUnit) {
        this.originalUnit = originalUnit;
    }


	public String getOutUnit() {
		return outUnit;
	}

	public void setOutUnit(String outUnit) {
		this.outUnit = outUnit;
	}

    public BigDecimal getCheckQuantity() {
       return checkQuantity;
    }

    public void setCheckQuantity(BigDecimal checkQuantity) {
      this.checkQuantity = checkQuantity;
    }

    public BigDecimal getTempQuantity() {
      return tempQuantity;
    }

    public void setTempQuantity(BigDecimal tempQuantity) {
      this.tempQuantity = tempQuantity;
    }

    /**
     * Prints only pk, so two items that differ in every other field print the same.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    /**
     * The instanceof test rejects null and unrelated types but accepts subclasses; EqualsBuilder
     * then compares only pk and treats two null keys as equal, so two items that both lack a pk
     * are equal and a HashSet keeps just the first one added.
     */
    public boolean equals(Object other) {
      if ( !(other instanceof GateCardItemVO) ) {
        return false;
      }
      GateCardItemVO castOther = (GateCardItemVO) other;
      return new EqualsBuilder()
          .append(getPk(), castOther.getPk())
          .isEquals();
    }

    /**
     * Built from pk alone to stay consistent with equals: items with equal keys always get the
     * same hash.
     */
    public int hashCode() {
      return new HashCodeBuilder()
          .append(getPk())
          .toHashCode();
    }

}
