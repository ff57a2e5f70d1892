package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Flat row for a swap shipper list that pairs the shipper header fields with the vendor name, so
 * one result carries what a list screen shows. All string fields start as empty strings rather
 * than null, so an unfilled column reads as blank.
 */
public class SwapShipperListResult implements Serializable
{
    /**
     * The ORDER_BY constants are query path expressions used as sort keys. Vendor name sorts
     * through the "addr" alias, every other key through the "sws" alias, so a query using these
     * keys must bind both aliases.
     */
    public static final String ORDER_BY_VENDORNAME = "addr.name";
    public static final String ORDER_BY_SWAPSHIPPERNUMBER = "sws.swapShipperNumber";
	public static final String ORDER_BY_SWAPORDERNUMBER = "sws.swapOrderNumber";
	public static final String ORDER_BY_ADATE = "sws.adate";
	public static final String ORDER_BY_VENDORID = "sws.vendorId";
	public static final String ORDER_BY_CONTACT = "sws.contact";
	public static final String ORDER_BY_STATUS = "sws.status";
	public static final String ORDER_BY_SHIPPEDDATE = "sws.shippedDate";
	public static final String ORDER_BY_SHIPPEDBY = "sws.shippedBy";
	public static final String ORDER_BY_BUYER = "sws.buyer";
	public static final String ORDER_BY_BUYERGROUP = "sws.buyerGroup";
	public static final String ORDER_BY_PROJECTNAME = "sws.projectName";
	public static final String ORDER_BY_RELATEDDOC = "sws.relatedDoc";
    /**
     * Freight sorts as a numeric column, unlike the string fields around it.
     */
    public static final String ORDER_BY_FREIGHT = "sws.freight";
	public static final String ORDER_BY_COCOMMENTS = "sws.coComments";
	public static final String ORDER_BY_TRACKING = "sws.tracking";
	public static final String ORDER_BY_SHIPVIA = "sws.shipVia";
    public static final String ORDER_BY_INCOTERM = "sws.incoterm";
    public static final String ORDER_BY_INCOTERMPLACEPORT = "sws.incotermPlacePort";
    public static final String ORDER_BY_CARRIER = "sws.carrier";
    public static final String ORDER_BY_CARRIERACCOUNT = "sws.carrierAccount";
    public static final String ORDER_BY_FREIGHTRATECODE = "sws.freightRateCode";
    /**
     * Gross weight is held as a String, so sorting on it follows the database's ordering for that
     * column, which for text is character order and not numeric.
     */
    public static final String ORDER_BY_GROSSWEIGHT = "sws.grossWeight";

    private String vendorName = "";

    private String swapShipperNumber = "";

	private String swapOrderNumber = "";

	/**
	 * Starts at zero; this object only carries the value, it neither checks nor increments it.
	 */
	private int version = 0;

	private String lastChangeUser = "";

	/**
	 * Left null until set, unlike the string fields, so callers must allow for a null last change
	 * date.
	 */
	private Date lastChangeDate;

	/**
	 * Also null by default; no creation date is filled in here.
	 */
	private Date adate;

	private String origin = "";

	private String vendorId = "";

	private String contact = "";

	private String status = "";

	/**
	 * Defaults to the time BB2TimeFactory gives when the object is built, so an unset shipped date
	 * shows that moment and not null.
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
	 * Starts at BigDecimal.ZERO so totals and comparisons work before a value is loaded.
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

    /**
     * Kept as text in the same way as in SwapShipperVO, with no unit or number format enforced.
     */
    private String grossWeight = "";

    /**
     * sets vendorName
     * @param newVendorName VendorName
     */
    public void setVendorName(String newVendorName) {
        // Stores the argument as is; passing null replaces the empty-string default.
        vendorName = newVendorName;
    }
    /**
     * returns vendorName
     * @return vendorName
     */
    public String getVendorName() {
        return vendorName;
    }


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

    /**
     * The shipping fields from here down have plain accessors with no checks, and they mirror the
     * matching fields of SwapShipperVO.
     */
    public String getCarrier() {
        return carrier;
    }
    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
    public String getCarrierAccount() {
        return carrierAccount;
    }
    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
    }
    public String getIncoterm() {
        return incoterm;
    }
    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }
    public String getIncotermPlacePort() {
        return incotermPlacePort;
    }
    public void setIncotermPlacePort(String incotermPlacePort) {
        this.incotermPlacePort = incotermPlacePort;
    }
    public String getShipVia() {
        return shipVia;
    }
    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }
    public String getCoComments() {
        return coComments;
    }
    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }
    public String getTracking() {
        return tracking;
    }
    public void setTracking(String tracking) {
        this.tracking = tracking;
    }
    public String getFreightRateCode() {
        return freightRateCode;
    }
    public void setFreightRateCode(String freightRateCode) {
        this.freightRateCode = freightRateCode;
    }
    public String getGrossWeight() {
        return grossWeight;
    }
    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

}
