package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 
 * This class is used to return AR prepayment information.
 */

public class ARPrepayInfoResult implements Serializable{
    
    /**
     * None of these fields has to be set. Every field but pk starts non-null, with an empty
     * string, zero or the current JVM time.
     */
    private String customerId="";     
    private String customerName="";
    /**
     * pk has no default and stays null until setPk is called.
     */
    private ArPrepayItemPK pk;
    private String salesOrderNumber="";
    /**
     * The three arpi amounts start at BigDecimal.ZERO, so summing them never hits null unless a
     * caller sets null.
     */
    private BigDecimal arpiPrepay=BigDecimal.ZERO;
    private BigDecimal arpiPrepayDue=BigDecimal.ZERO;
    private BigDecimal arpiPrepayGl=BigDecimal.ZERO;
	private String companyUnitId = "";
	private Date payDate = new Date();
    
    /**
	 * @return the companyUnitId
	 */
	public String getCompanyUnitId() {
		return companyUnitId;
	}

	/**
	 * @param companyUnitId the companyUnitId to set
	 */
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }
    
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
    
    public Date getPayDate() {
        return this.payDate;
    }
    
    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

	/**
	 * @return Returns the salesOrderNumber.
	 */
	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}
	/**
	 * @param salesOrderNumber The salesOrderNumber to set.
	 */
	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}
	/**
	 * @return Returns the pk.
	 */
	public ArPrepayItemPK getPk() {
		return pk;
	}
	/**
	 * @param pk The pk to set.
	 */
	public void setPk(ArPrepayItemPK pk) {
		this.pk = pk;
	}
	/**
	 * @return Returns the arpiPrepay.
	 */
	public BigDecimal getArpiPrepay() {
		return arpiPrepay;
	}
	/**
	 * @param arpiPrepay The arpiPrepay to set.
	 */
	public void setArpiPrepay(BigDecimal arpiPrepay) {
		this.arpiPrepay = arpiPrepay;
	}
	/**
	 * @return Returns the arpiPrepayDue.
	 */
	public BigDecimal getArpiPrepayDue() {
		return arpiPrepayDue;
	}
	/**
	 * @param arpiPrepayDue The arpiPrepayDue to set.
	 */
	public void setArpiPrepayDue(BigDecimal arpiPrepayDue) {
		this.arpiPrepayDue = arpiPrepayDue;
	}

	/**
	 * @return the arpiPrepayGl
	 */
	public BigDecimal getArpiPrepayGl() {
		return arpiPrepayGl;
	}

	/**
	 * @param arpiPrepayGl the arpiPrepayGl to set
	 */
	public void setArpiPrepayGl(BigDecimal arpiPrepayGl) {
		this.arpiPrepayGl = arpiPrepayGl;
	}


}
