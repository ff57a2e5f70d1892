/*
 * Survey report header keyed by srNumber. It carries the purchase order, contract, project and
 * vendor the report refers to, the four acceptance employees, revision data and the set of its
 * POSurveyReportItemVO lines. equals, hashCode, toString and uniqueStr use srNumber only, so the
 * items and every other field play no part in identity. Strings default to empty and the revision
 * counter to 0. Both dates are taken from BB2TimeFactory when the object is built. The item set is
 * a HashSet, so its membership follows each item's key-only equals.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class POSurveyReportVO extends VO implements Serializable {
    /**
     * These ORDER_BY values are bare property names with no alias prefix, unlike the po. and pbi.
     * paths used by the result classes, so a query built from them has to resolve them without an
     * alias.
     */
    public static final String ORDER_BY_SRNUMBER = "srNumber";
	public static final String ORDER_BY_PURCHASEORDERNUMBER="purchaseOrderNumber";
	public static final String ORDER_BY_CONTRACTNUMBER = "contractNumber";
	public static final String ORDER_BY_PROJECTNAME = "projectName";
	public static final String ORDER_BY_VENDORSALESORDER = "vendorSalesOrder";
	public static final String ORDER_BY_VENDORID = "vendorId";
	public static final String ORDER_BY_VENDORNAME = "vendorName";
	public static final String ORDER_BY_ENGACCEPTEMPLOYEE = "engAcceptEmployee";
	public static final String ORDER_BY_QAACCEPTEMPLOYEE = "qaAcceptEmployee";
	public static final String ORDER_BY_POACCEPTEMPLOYEE = "poAcceptEmployee";
	public static final String ORDER_BY_WAREACCEPTEMPLOYEE = "wareAcceptEmployee";
	
	// Fields
    private String srNumber = "";//PK
	private String purchaseOrderNumber="";
	private String lastChangeUser = "";// 修订人
	/**
	 * Each date gets its own call to BB2TimeFactory.getBB2Time() during construction, so a new
	 * report carries a timestamp even if no setter runs.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();// 修订时间
	private Date adate = BB2TimeFactory.getBB2Time();	
	private String origin = "";// 航天来源
	private String contractNumber = "";// 合同号
	private String projectName = "";// 项目名称

	/**
	 * No method in this class increments the counter; it changes only through setLastChangeTimes.
	 */
	private int lastChangeTimes = 0;// 修订次数初始为0
	private String vendorSalesOrder ="";//供应商订单号
	
	private String vendorId="";
	private String vendorName="";
	
	private String comments="";
	private String engAcceptEmployee = "";
	private String qaAcceptEmployee = "";
	private String poAcceptEmployee = "";
	private String wareAcceptEmployee = "";
    /**
     * Starts as an empty HashSet of initial capacity 0, so getPoSurveyReportItem never returns
     * null unless a caller sets null.
     */
    private Set<POSurveyReportItemVO> poSurveyReportItem =new HashSet<POSurveyReportItemVO>(0);

    // Property accessors

    public Date getAdate() {
        return this.adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

	public String getContractNumber() {
		return this.contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public Date getLastChangeDate() {
		return this.lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public int getLastChangeTimes() {
		return this.lastChangeTimes;
	}

	public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	public String getLastChangeUser() {
		return this.lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public String getOrigin() {
		return this.origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getSrNumber() {
		return this.srNumber;
	}

	public void setSrNumber(String srNumber) {
		this.srNumber = srNumber;
	}

	public String getVendorSalesOrder() {
        return this.vendorSalesOrder;
    }

    public void setVendorSalesOrder(String vendorSalesOrder) {
        this.vendorSalesOrder = vendorSalesOrder;
    }

    /**
     * Returns the live set, not a copy, so adding or removing items through it changes this
     * report.
     */
    public Set<POSurveyReportItemVO> getPoSurveyReportItem() {
		return this.poSurveyReportItem;
	}

	public void setPoSurveyReportItem(Set<POSurveyReportItemVO> poSurveyReportItem) {
		// Stores the caller's set by reference, so later changes the caller makes to that set show
		// up in this report.
		this.poSurveyReportItem = poSurveyReportItem;
	}


	@Override
	public String toString() {
		// Prints only srNumber, so reports with equal numbers print alike whatever their items.
		return new ToStringBuilder(this).append("srNumber",this.getSrNumber()).toString();
	}
    /**
     * Two reports with the same srNumber are equal even if their items, vendor or dates differ.
     * The instanceof test rejects null.
     */
    public boolean equals(Object other) {
    	if ( !(other instanceof POSurveyReportVO) ) 
    		return false; 
    	POSurveyReportVO castOther = (POSurveyReportVO) other;
    	return new EqualsBuilder().append(this.getSrNumber(),castOther.getSrNumber()).isEquals();
    }
    
    public int hashCode() {
        // Hashes srNumber alone, matching equals, so changing srNumber while the report sits in a
        // hash collection strands it in the wrong bucket.
        return new HashCodeBuilder().append(this.getSrNumber()).toHashCode();
    }
    
    public String uniqueStr(){
        // For example, srNumber SR7 gives bb.common.POSurveyReportVO#SR7.
        return this.getClass().getName() + "#" + this.getSrNumber();
    }
    
    public String getPurchaseOrderNumber(){
    	return this.purchaseOrderNumber;
    }
    
    public void setPurchaseOrderNumber(String purchaseOrderNumber){
        this.purchaseOrderNumber=purchaseOrderNumber;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getEngAcceptEmployee() {
		return engAcceptEmployee;
	}

	public void setEngAcceptEmployee(String engAcceptEmployee) {
		this.engAcceptEmployee = engAcceptEmployee;
	}

	public String getPoAcceptEmployee() {
		return poAcceptEmployee;
	}

	public void setPoAcceptEmployee(String poAcceptEmployee) {
		this.poAcceptEmployee = poAcceptEmployee;
	}

	public String getQaAcceptEmployee() {
		return qaAcceptEmployee;
	}

	public void setQaAcceptEmployee(String qaAcceptEmployee) {
		this.qaAcceptEmployee = qaAcceptEmployee;
	}

	public String getWareAcceptEmployee() {
		return wareAcceptEmployee;
	}

	public void setWareAcceptEmployee(String wareAcceptEmployee) {
		this.wareAcceptEmployee = wareAcceptEmployee;
	}

	public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return this.vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }
    
}
