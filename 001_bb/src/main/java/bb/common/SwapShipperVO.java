package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object for a swap shipper header together with its vendor address and its item set.
 * Identity is the swap shipper number alone.
 */
public class SwapShipperVO extends VO implements Serializable
{
    private String swapShipperNumber = "";

	private String swapOrderNumber = "";

	private int version = 0;

	private String lastChangeUser = "";

	private Date lastChangeDate;

	private Date adate;

	private String origin = "";

	private String vendorId = "";

	private String contact = "";

	private String status = "";

	/**
	 * Defaults to the time from BB2TimeFactory when the object is built, as in
	 * SwapShipperListResult.
	 */
	private Date shippedDate = BB2TimeFactory.getBB2Time();
	
	private String shippedBy = "";
	
	private String language = "";

	private String buyer = "";

	private String buyerGroup = "";

	private String projectName = "";

	private String relatedDoc = "";

	private String comments = "";

	private String notes = "";

	/**
	 * Starts at zero, not null.
	 */
	private BigDecimal freight = BigDecimal.ZERO;
    
    private String carrier = "";
    
    private String carrierAccount = "";
    
    private String incoterm = "";
    
    private String incotermPlacePort = "";
    
    private String shipVia = "";
    
    private String coComments = "";
    
    private String tracking = "";
    
    private String freightRateCode = "";
    
    private String grossWeight = "";

    /**
     * Null until set; this field is the only address data the object has.
     */
    private CustomerVendorAddressInfoVO vendorAddressInfo;

    /**
     * HashSet of items starts empty. Each member's place in the set depends on SwapShipperItemVO's
     * hashCode, so changing a field that feeds that hash after insertion can make contains and
     * remove miss the item.
     */
    private Set<SwapShipperItemVO> swapShipperItems = new HashSet<SwapShipperItemVO>();

    /**
     * @return Returns the swapShipperNumber.
     */
    public String getSwapShipperNumber() {
        return swapShipperNumber;
    }
    /**
     * @param swapShipperNumber The swapShipperNumber to set.
     */
    public void setSwapShipperNumber(String swapShipperNumber) {
        this.swapShipperNumber = swapShipperNumber;
    }
	/**
	 * @return Returns the swapOrderNumber.
	 */
	public String getSwapOrderNumber() {
		return swapOrderNumber;
	}
	/**
	 * @param swapOrderNumber The swapOrderNumber to set.
	 */
	public void setSwapOrderNumber(String swapOrderNumber) {
		this.swapOrderNumber = swapOrderNumber;
	}
	/**
	 * @return Returns the version.
	 */
	public int getVersion() {
		return version;
	}
	/**
	 * @param version The version to set.
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	/**
	 * @return Returns the lastChangeUser.
	 */
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	/**
	 * @param lastChangeUser The lastChangeUser to set.
	 */
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	/**
	 * @return Returns the lastChangeDate.
	 */
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	/**
	 * @param lastChangeDate The lastChangeDate to set.
	 */
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	/**
	 * @return Returns the adate.
	 */
	public Date getAdate() {
		return adate;
	}
	/**
	 * @param adate The adate to set.
	 */
	public void setAdate(Date adate) {
		this.adate = adate;
	}
	/**
	 * @return Returns the origin.
	 */
	public String getOrigin() {
		return origin;
	}
	/**
	 * @param origin The origin to set.
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	/**
	 * @return Returns the vendorId.
	 */
	public String getVendorId() {
		return vendorId;
	}
	/**
	 * @param vendorId The vendorId to set.
	 */
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	/**
	 * @return Returns the contact.
	 */
	public String getContact() {
		return contact;
	}
	/**
	 * @param contact The contact to set.
	 */
	public void setContact(String contact) {
		this.contact = contact;
	}
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return Returns the shippedDate.
	 */
	public Date getShippedDate() {
		return shippedDate;
	}
	/**
	 * @param shippedDate The shippedDate to set.
	 */
	public void setShippedDate(Date shippedDate) {
		this.shippedDate = shippedDate;
	}
	/**
	 * @return Returns the shippedBy.
	 */
	public String getShippedBy() {
		return shippedBy;
	}
	/**
	 * @param shippedBy The shippedBy to set.
	 */
	public void setShippedBy(String shippedBy) {
		this.shippedBy = shippedBy;
	}
	/**
	 * @return Returns the language.
	 */
	public String getLanguage() {
		return language;
	}
	/**
	 * @param language The language to set.
	 */
	public void setLanguage(String language) {
		this.language = language;
	}
	/**
	 * @return Returns the buyer.
	 */
	public String getBuyer() {
		return buyer;
	}
	/**
	 * @param buyer The buyer to set.
	 */
	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}
	/**
	 * @return Returns the buyerGroup.
	 */
	public String getBuyerGroup() {
		return buyerGroup;
	}
	/**
	 * @param buyerGroup The buyerGroup to set.
	 */
	public void setBuyerGroup(String buyerGroup) {
		this.buyerGroup = buyerGroup;
	}
	/**
	 * @return Returns the projectName.
	 */
	public String getProjectName() {
		return projectName;
	}
	/**
	 * @param projectName The projectName to set.
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	/**
	 * @return Returns the relatedDoc.
	 */
	public String getRelatedDoc() {
		return relatedDoc;
	}
	/**
	 * @param relatedDoc The relatedDoc to set.
	 */
	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}
	/**
	 * @return Returns the comments.
	 */
	public String getComments() {
		return comments;
	}
	/**
	 * @param comments The comments to set.
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}
	/**
	 * @return Returns the notes.
	 */
	public String getNotes() {
		return notes;
	}
	/**
	 * @param notes The notes to set.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
    /**
     * @return Returns the freight.
     */
    public BigDecimal getFreight() {
        return freight;
    }
    /**
     * @param freight The freight to set.
     */
    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }
    public CustomerVendorAddressInfoVO getVendorAddressInfo() {
        return vendorAddressInfo;
    }
    public void setVendorAddressInfo(
            CustomerVendorAddressInfoVO vendorAddressInfo) {
        this.vendorAddressInfo = vendorAddressInfo;
    }
    /**
     * Returns the live set, not a copy.
     */
    public Set<SwapShipperItemVO> getSwapShipperItems() {
        return swapShipperItems;
    }
    public void setSwapShipperItems(Set<SwapShipperItemVO> swapShipperItems) {
        this.swapShipperItems = swapShipperItems;
    }

	/**
	 * Prints only the swap shipper number, in line with equals and hashCode.
	 */
	public String toString()
    {
        return new ToStringBuilder(this)
            .append("swapShipperNumber", this.getSwapShipperNumber())
            .toString();
    }

    /*
     * @see Object#equals(Object)
     */
    public boolean equals(Object other)
    {
        // instanceof is false for null, so null is never equal. Subclasses count as equal when the
        // numbers match.
        if (!(other instanceof SwapShipperVO)) 
        {
            return false;
        }
        
        SwapShipperVO castOther = (SwapShipperVO) other;

        // Two objects with the same swap shipper number are equal even when every other field
        // differs. Two unsaved objects that both hold the default empty number also compare equal,
        // so they collide in the item-owning sets and maps.
        return new EqualsBuilder()
            .append(this.getSwapShipperNumber(), castOther.getSwapShipperNumber())
            .isEquals();
    }

    /*
     * @see Object#hashCode()
     */
    public int hashCode()
    {
        // Uses the same single field as equals to keep the hash contract. Changing the number
        // while the object sits in a hash collection strands it there.
        return new HashCodeBuilder()
            .append(this.getSwapShipperNumber())
            .toHashCode();
    }
    /**
     * @return Returns the carrier.
     */
    public String getCarrier() {
        return carrier;
    }
    /**
     * @param carrier The carrier to set.
     */
    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
    /**
     * @return Returns the carrierAccount.
     */
    public String getCarrierAccount() {
        return carrierAccount;
    }
    /**
     * @param carrierAccount The carrierAccount to set.
     */
    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
    }
    /**
     * @return Returns the incoterm.
     */
    public String getIncoterm() {
        return incoterm;
    }
    /**
     * @param incoterm The incoterm to set.
     */
    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }
    /**
     * @return Returns the incotermPlacePort.
     */
    public String getIncotermPlacePort() {
        return incotermPlacePort;
    }
    /**
     * @param incotermPlacePort The incotermPlacePort to set.
     */
    public void setIncotermPlacePort(String incotermPlacePort) {
        this.incotermPlacePort = incotermPlacePort;
    }
    /**
     * @return Returns the shipVia.
     */
    public String getShipVia() {
        return shipVia;
    }
    /**
     * @param shipVia The shipVia to set.
     */
    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }
    /**
     * @return Returns the coComments.
     */
    public String getCoComments() {
        return coComments;
    }
    /**
     * @param coComments The coComments to set.
     */
    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }
    /**
     * @return Returns the tracking.
     */
    public String getTracking() {
        return tracking;
    }
    /**
     * @param tracking The tracking to set.
     */
    public void setTracking(String tracking) {
        this.tracking = tracking;
    }
    /**
     * @return Returns the freightRateCode.
     */
    public String getFreightRateCode() {
        return freightRateCode;
    }
    /**
     * @param freightRateCode The freightRateCode to set.
     */
    public void setFreightRateCode(String freightRateCode) {
        this.freightRateCode = freightRateCode;
    }
    /**
     * @return Returns the grossWeight.
     */
    public String getGrossWeight() {
        return grossWeight;
    }
    /**
     * @param grossWeight The grossWeight to set.
     */
    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }
}
