/*
 * Models a gate card header: its number, change audit fields, status, department, bill-to and
 * ship-to ids, related order, review details, contact numbers, vendor address, type and the set of
 * GateCardItemVO lines it owns. The card's number is its identity: equals, hashCode and toString
 * use only gateCardNumber. Because the item set is a HashSet, it relies on GateCardItemVO
 * equality, which compares only the item's pk, so lines are deduplicated by key rather than by
 * content.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GateCardVO
    extends VO implements Serializable {
    /**
     * Identity key for equals, hashCode and toString; since it defaults to "", any two cards not
     * yet numbered are equal to each other.
     */
    private String gateCardNumber="";
    private String lastChangeUser="";
    private Date lastChangeDate=new Date();
    /**
     * Set from new Date() on each construction, whereas GateCardResult takes its original date
     * from BB2TimeFactory.
     */
    private Date original=new Date();
    private String originator="";
    private String gateCardComments="";
    /**
     * New cards start with this literal status, the same default GateCardResult uses.
     */
    private String status="NOT APPROVED";
    /**
     * A primitive int, so it can never be null; it starts at 0 and changes only through its
     * setter.
     */
    private int lastChangeTimes=0;
    private String departmentID="";
    private String billToId = "";
    private String shipToId = "";
    private String relatedOrder ="";
    /**
     * HashSet.add ignores an item whose pk equals one already present, so adding two lines with
     * the same key keeps only the first; the getter returns this live set.
     */
    private Set<GateCardItemVO> gateCardItem=new HashSet<GateCardItemVO>();

    /**
     * Unlike the other two dates, this one stays null until set, while the review and contact
     * strings below default to "".
     */
    private Date reviewed;
    private String reviewedBy = "";
    private String contact = "";
    private String mobile = "";
    private String phone = "";

    /**
     * Null by default, so anything reading it must check before dereferencing.
     */
    private CustomerVendorAddressInfoVO vendorAddressInfo;

    private String type = "";

    public GateCardVO() {
        super();
    }



    public String getGateCardNumber() {
        return gateCardNumber;
    }

    /**
     * Changing the number after the card has been put into a hash-based collection leaves it under
     * its old hash, so lookups stop finding it.
     */
    public void setGateCardNumber(String gateCardNumber) {
        this.gateCardNumber = gateCardNumber;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Date getOriginal() {
        return original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public String getGateCardComments() {
        return gateCardComments;
    }

    public void setGateCardComments(String gateCardComments) {
        this.gateCardComments = gateCardComments;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public int getLastChangeTimes() {
        return lastChangeTimes;
    }

    public void setLastChangeTimes(int lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public Set<GateCardItemVO> getGateCardItem() {
        return gateCardItem;
    }

    /**
     * Stores the set it is given rather than copying it, so the caller and this card share the
     * same set.
     */
    public void setGateCardItem(Set<GateCardItemVO> gateCardItem) {
        this.gateCardItem = gateCardItem;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public String getRelatedOrder() {
		return relatedOrder;
	}

	public void setRelatedOrder(String relatedOrder) {
		this.relatedOrder = relatedOrder;
	}

	public Date getReviewed() {
		return reviewed;
	}

	public void setReviewed(Date reviewed) {
		this.reviewed = reviewed;
	}

	public String getReviewedBy() {
		return reviewedBy;
	}

	public void setReviewedBy(String reviewedBy) {
		this.reviewedBy = reviewedBy;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String toString() {
        return new ToStringBuilder(this)
                .append("gateCardNumber", getGateCardNumber())
                .toString();
    }

    /**
     * There is no identity shortcut; instanceof rejects null and unrelated types, then only
     * gateCardNumber is compared.
     */
    public boolean equals(Object other) {
      if ( !(other instanceof GateCardVO) ) {
        return false;
      }
      GateCardVO castOther = (GateCardVO) other;
      return new EqualsBuilder()
          .append(getGateCardNumber(), castOther.getGateCardNumber())
          .isEquals();
    }

    /**
     * Derived only from gateCardNumber, matching equals.
     */
    public int hashCode() {
      return new HashCodeBuilder()
          .append(getGateCardNumber())
          .toHashCode();
    }

	public String getBillToId() {
		return billToId;
	}

	public void setBillToId(String billToId) {
		this.billToId = billToId;
	}

	public String getShipToId() {
		return shipToId;
	}

	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
	}

	public CustomerVendorAddressInfoVO getVendorAddressInfo() {
		return vendorAddressInfo;
	}

	public void setVendorAddressInfo(CustomerVendorAddressInfoVO vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


}
