/*
 * Header row of an inspection conformance report: number, order references, vendor, status and
 * dates, with a raw set of items, a typed set of OrderDocumentVO documents and an optional vendor
 * address. The report number alone is its identity: equals, hashCode and toString read only
 * icrNumber. Getters return the live objects and setters store the caller's reference. The
 * ORDER_BY constants give sort keys for eleven of its fields.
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
 * This class is used for representing a row in the <code>INSPECTIONCONFORMANCEREPORT</code>
 * table.
 */
public class InspectionConformanceReportVO extends VO implements Serializable {

    /**
     * Each value is a field name of this class behind an icr. prefix; icrDate,
     * transferShipperNumber, version and processInspection have no constant here.
     */
    public static final String ORDER_BY_ICRNUMBER = "icr.icrNumber";
    public static final String ORDER_BY_LASTCHANGEUSER = "icr.lastChangeUser";
    public static final String ORDER_BY_LASTCHANGEDATE = "icr.lastChangeDate";
    public static final String ORDER_BY_ADATE = "icr.adate";
    public static final String ORDER_BY_ORIGIN = "icr.origin";
    public static final String ORDER_BY_PURCHASEORDER = "icr.purchaseOrder";
    public static final String ORDER_BY_WORKORDER = "icr.workOrder";
    public static final String ORDER_BY_VENDORID = "icr.vendorId";
    public static final String ORDER_BY_STATUS = "icr.status";
    public static final String ORDER_BY_CLOSEDOUTDATE = "icr.closedOutDate";
    public static final String ORDER_BY_COMMENTS = "icr.comments";
    
    /**
     * Starts empty, so every unnumbered report equals every other one, and a hash set holds only
     * one of them until numbers are set.
     */
    private String icrNumber = "";
    private String lastChangeUser = "";
    /**
     * Each of these three dates is read from BB2TimeFactory.getBB2Time() once per new instance, in
     * field order; closedOutDate instead starts null.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    /**
     * Null until set, so a fresh report carries no version value.
     */
    private Integer version = null;
    private Date icrDate = BB2TimeFactory.getBB2Time();
    private Date adate = BB2TimeFactory.getBB2Time();
    private String origin = "";
    private String purchaseOrder = "";
    private String workOrder = "";
    private String transferShipperNumber = "";
    private String vendorId = "";
    private String status = "";
    private Date closedOutDate = null;
    private String comments = "";
    /**
     * False by default and read through isProcessInspection.
     */
    private boolean processInspection = false;
	/**
	 * Raw set whose element type is not fixed here, so callers cast what they read from it.
	 */
	private Set icrItems = new HashSet();
	
	/**
	 * Null until set, unlike the two sets, which start empty.
	 */
	private CustomerVendorAddressInfoVO vendorAddressInfo;

	/**
	 * Typed set that starts empty, with its own instance for each report.
	 */
	private Set<OrderDocumentVO> icrDocuments = new HashSet<OrderDocumentVO>();

    /** Default constructor - creates a new instance of InspectionConformanceReportVO */
    public InspectionConformanceReportVO() {
    }

    /**
     * Getter for ICRNUMBER.
     * @return String
     */
    public String getIcrNumber() {
        return icrNumber;
    }

    /**
     * Setter for ICRNUMBER.
     * @param param
     */
    public void setIcrNumber(String param) {
        this.icrNumber = param;
    }

    /**
     * Getter for PURCHASEORDER.
     * @return String
     */
    public String getPurchaseOrder() {
        return purchaseOrder;
    }

    /**
     * Setter for PURCHASEORDER.
     * @param param
     */
    public void setPurchaseOrder(String param) {
        this.purchaseOrder = param;
    }

    /**
     * Getter for WORKORDER.
     * @return String
     */
    public String getWorkOrder() {
        return workOrder;
    }

    /**
     * Setter for WORKORDER.
     * @param param
     */
    public void setWorkOrder(String param) {
        this.workOrder = param;
    }

    /**
     * Getter for TRANSFERSHIPPERNUMBER.
     * @return String
     */
    public String getTransferShipperNumber() {
        return transferShipperNumber;
    }

    /**
     * Setter for TRANSFERSHIPPERNUMBER.
     * @param param
     */
    public void setTransferShipperNumber(String param) {
        this.transferShipperNumber = param;
    }

    /**
     * Getter for VENDORID.
     * @return String
     */
    public String getVendorId() {
        return vendorId;
    }

    /**
     * Setter for VENDORID.
     * @param param
     */
    public void setVendorId(String param) {
        this.vendorId = param;
    }

    /**
     * Getter for LASTCHANGEUSER.
     * @return String
     */
    public String getLastChangeUser() {
        return lastChangeUser;
    }

    /**
     * Setter for LASTCHANGEUSER.
     * @param param
     */
    public void setLastChangeUser(String param) {
        this.lastChangeUser = param;
    }

    /**
     * Getter for LASTCHANGEDATE.
     * @return Date
     */
    public java.util.Date getLastChangeDate() {
        return lastChangeDate;
    }

    /**
     * Setter for LASTCHANGEDATE.
     * @param param
     */
    public void setLastChangeDate(java.util.Date param) {
        this.lastChangeDate = param;
    }
    

	public Date getAdate() {
		return adate;
	}
	
	public void setAdate(Date adate) {
		this.adate = adate;
	}
	
	 /**
     * Getter for VERSION.
     * @return Integer
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * Setter for VERSION.
     * @param param
     */
    public void setVersion(Integer param) {
        this.version = param;
    }

	public String getOrigin() {
		return origin;
	}
	
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getComments() {
		return comments;
	}
	
	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}

	public Date getClosedOutDate() {
		return closedOutDate;
	}
	
	public void setClosedOutDate(Date closedOutDate) {
		this.closedOutDate = closedOutDate;
	}
	
		/**
		 * Prints only the report number, so log output names the report but shows none of its
		 * state.
		 */
		public String toString() {
        return new ToStringBuilder(this)
                .append("icrNumber", getIcrNumber())
                .toString();
    }

    /**
     * Compares icrNumber only, null-safely through EqualsBuilder: two reports with the same number
     * are equal even if status, dates and items differ.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof InspectionConformanceReportVO) ) return false;
        InspectionConformanceReportVO castOther = (InspectionConformanceReportVO) other;
        return new EqualsBuilder()
                .append(this.getIcrNumber(), castOther.getIcrNumber())
                .isEquals();
    }

    /**
     * Hash follows icrNumber alone, so renumbering a report already held in a hash set or map
     * leaves it filed under its old hash; set the number before storing it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.getIcrNumber())
                .toHashCode();
    }

	public CustomerVendorAddressInfoVO getVendorAddressInfo() {
		return vendorAddressInfo;
	}
	
	public void setVendorAddressInfo(CustomerVendorAddressInfoVO vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}

	public Set getIcrItems() {
		return icrItems;
	}
	
	public void setIcrItems(Set icrItems) {
		this.icrItems = icrItems;
	}
	
	public Date getIcrDate() {
		return icrDate;
	}
	
	public void setIcrDate(Date icrDate) {
		this.icrDate = icrDate;
	}

	public Set<OrderDocumentVO> getIcrDocuments() {
		return icrDocuments;
	}
	
	public void setIcrDocuments(Set<OrderDocumentVO> icrDocuments) {
		this.icrDocuments = icrDocuments;
	}

	public boolean isProcessInspection() {
		return processInspection;
	}
	
	public void setProcessInspection(boolean processInspection) {
		this.processInspection = processInspection;
	}
    
}
