/*
 * Represents one AR prepayment header. It holds the customer, bill-to and ship-to ids with
 * optional address details, the sales order and customer PO it is used on, several amounts, the
 * currency and exchange rate, change tracking and a set of ArPrepayItemVO lines. The ORDER_BY
 * constants use the alias "arp" followed by a property name of this class. Equality and hashing
 * rest only on the prepayment number; the items and amounts do not take part.
 */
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
 * Value object for a AR prepayment
 *
 */
public class ArPrepayVO extends VO implements Serializable {

	/**
	 * Order By list
	 */
	public static final String ORDER_BY_ARPREPAYNUMBER = "arp.arPrepayNumber";
	/**
	 * The text after "arp." matches a field name of this class exactly, e.g. salesOrderNumber.
	 * This camel-case form differs from the snake-case column names used in
	 * ArCommissionListResult.
	 */
	public static final String ORDER_BY_SONUMBER = "arp.salesOrderNumber";
	public static final String ORDER_BY_CUSTOMERID = "arp.customerId";
	public static final String ORDER_BY_ARPDATE = "arp.arpDate";
        public static final String ORDER_BY_COMPANYUNITID = "arp.companyUnitId";

    /**
     * Primary key.
     * 
     */
    private String arPrepayNumber = "";

    /**
     * Sales order number this prepayment is used on.
     * 
     */
    private String salesOrderNumber = "";

    /**
     * Customer PO number this prepayment is used on.
     * 
     */
    private String customerPO = "";

    /**
     * Total amount of the sales order the prepayment is being applied to.
     * 
     */
    private BigDecimal soTotal = BigDecimal.ZERO;

    /**
     * Customer ID.
     * 
     */
    private String customerId = "";

    /**
     * Bill To ID.
     * 
     */
    private String billToId = "";
    
    /**
     * Ship To ID.
     * 
     */
    private String shipToId = "";

    /**
     * Last user to change the prepayment.
     * 
     */
    private String lastChangeUser = "";

    /**
     * Date of last change.
     * 
     */
    private Date lastChangeDate = new Date();

    /**
     * Total amount of the prepayment.
     * 
     */
    private BigDecimal arPrepay = BigDecimal.ZERO;
    
    /**
     * Applied amount of the prepayment.
     * 
     */
    private BigDecimal arPrepayApply = BigDecimal.ZERO;    

    /**
     * Amount due on the prepayment.
     * 
     */
    private BigDecimal arPrepayDue = BigDecimal.ZERO;

    /**
     * G/L portion of prepayment due.
     * 
     */
    private BigDecimal arPrepayGl = BigDecimal.ZERO;

    /**
     * Status of the prepayment.
     * 
     */
    private String status = "OPEN";
    
    /**
     * Date of the prepayment
     * 
     */
    private Date arpDate = new Date();

    /**
     * Currency.
     * 
     */
    private String currency = "";

    /**
     * Exchange rate.
     * 
     */
    private BigDecimal exchange = BigDecimal.ONE;

    /**
     * Requester.
     * 
     */
    private String requester = "";

    /**
     * Check.
     * 
     */
    private String check = "";
    
    /**
     * companyUnitId defaults to the string "0", not "", unlike the other id fields.
     */
    private String companyUnitId = "0";
    
    /**
     * The three address objects start as null, and none is linked to customerId, billToId or
     * shipToId. Setting an id does not fill its address, and setting an address does not fill its
     * id.
     */
    private CustomerVendorAddressInfoVO customerAddressInfo;
    private CustomerVendorAddressInfoVO billToAddressInfo;
    private CustomerVendorAddressInfoVO shipToAddressInfo;
    
    /**
     * Starts as an empty HashSet in which items are distinct by their ArPrepayItemPK only. Adding
     * an item whose key equals one already present leaves the set unchanged.
     */
    private Set<ArPrepayItemVO> arPrepayItem = new HashSet<ArPrepayItemVO>();

    
    public ArPrepayVO() {
        super();
    }




    public BigDecimal getArPrepay() {
        return arPrepay;
    }

    public void setArPrepay(BigDecimal arPrepay) {
        this.arPrepay = arPrepay;
    }

    public BigDecimal getArPrepayDue() {
        return arPrepayDue;
    }

    public void setArPrepayDue(BigDecimal arPrepayDue) {
        this.arPrepayDue = arPrepayDue;
    }

    public BigDecimal getArPrepayGl() {
        return arPrepayGl;
    }

    public void setArPrepayGl(BigDecimal arPrepayGl) {
        this.arPrepayGl = arPrepayGl;
    }

    public String getArPrepayNumber() {
        return arPrepayNumber;
    }

    public void setArPrepayNumber(String arPrepayNumber) {
        this.arPrepayNumber = arPrepayNumber;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
    
    public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	public void setCustomerAddressInfo(
			CustomerVendorAddressInfoVO customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}

	public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public BigDecimal getExchange() {
        return exchange;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getRequester() {
        return requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public String getSalesOrderNumber() {
        return salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public BigDecimal getSoTotal() {
        return soTotal;
    }

    public void setSoTotal(BigDecimal soTotal) {
        this.soTotal = soTotal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Shows only the prepayment number, not the amounts or items.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("arPrepayNumber", getArPrepayNumber()).toString();
    }

    @Override
    public boolean equals(Object other) {
        // Rejects null and non-ArPrepayVO arguments. Subclass instances pass this check.
        if (!(other instanceof ArPrepayVO)) {
            return false;
        }
        ArPrepayVO castOther = (ArPrepayVO) other;
        // Compares only arPrepayNumber. Every new prepayment still holding the default "" equals
        // every other unnumbered one.
        return new EqualsBuilder().append(this.getArPrepayNumber(), castOther.getArPrepayNumber()).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals. Assigning a number after the object is placed in a
        // hashed collection changes its hash code.
        return new HashCodeBuilder().append(getArPrepayNumber()).toHashCode();
    }



	public Date getArpDate() {
		return arpDate;
	}



	public void setArpDate(Date arpDate) {
		this.arpDate = arpDate;
	}



	/**
	 * Returns the live set, not a copy. Adding or removing items through it changes this
	 * prepayment directly.
	 */
	public Set<ArPrepayItemVO> getArPrepayItem() {
		return arPrepayItem;
	}



	/**
	 * Replaces the whole set reference. Passing null makes later calls to getArPrepayItem return
	 * null.
	 */
	public void setArPrepayItem(Set<ArPrepayItemVO> arPrepayItem) {
		this.arPrepayItem = arPrepayItem;
	}



	public String getCompanyUnitId() {
		return companyUnitId;
	}



	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}



	public String getCustomerPO() {
		return customerPO;
	}



	public void setCustomerPO(String customerPO) {
		this.customerPO = customerPO;
	}



	public BigDecimal getArPrepayApply() {
		return arPrepayApply;
	}



	public void setArPrepayApply(BigDecimal arPrepayApply) {
		this.arPrepayApply = arPrepayApply;
	}


	public CustomerVendorAddressInfoVO getBillToAddressInfo() {
		return billToAddressInfo;
	}

	public void setBillToAddressInfo(
			CustomerVendorAddressInfoVO billToAddressInfo) {
		this.billToAddressInfo = billToAddressInfo;
	}

	public CustomerVendorAddressInfoVO getShipToAddressInfo() {
		return shipToAddressInfo;
	}

	public void setShipToAddressInfo(
			CustomerVendorAddressInfoVO shipToAddressInfo) {
		this.shipToAddressInfo = shipToAddressInfo;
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

}
