/*
 * Holds one survey report's header fields and its set of POSurveyReportItem lines, with each field
 * starting at an empty string, zero or the time of construction. Identity rests only on srNumber:
 * equals, hashCode and toString read nothing else. Every field with a getter and setter is a bean
 * property, so PVFactory copies each one by name to and from the matching VO, and it treats the
 * item set as a nested collection.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class POSurveyReport extends PO implements Serializable{
	/**
	 * The only field read by equals and hashCode, so changing it while this report sits in a
	 * hash-based set or map changes its hash and breaks lookup.
	 */
	private String srNumber="";
	/**PO订单号*/
	private String purchaseOrderNumber="";
	/**最后修改用户*/
	private String lastChangeUser="";
	/**最后修改日期*/
	private Date lastChangeDate=new Date();
	/**创建日期*/
	private Date adate=new Date();
	/**来源*/
	private String origin="";
	/**合同号*/
	private String contractNumber="";
	/**项目名称*/
	private String projectName="";
	/**修改次数*/
	private int lastChangeTimes=0;
	/**外部销售定单*/
	private String vendorSalesOrder="";
	/**供应商*/
	private String vendorId="";
	/**供应商名称*/
	private String vendorName="";
	private String comments="";
	/*工程验收人*/
	private String engAcceptEmployee="";
	/*质检验收人*/
	private String qaAcceptEmployee="";
	/*物资验收人*/
	private String poAcceptEmployee="";	
	/*仓库加工人*/
	private String wareAcceptEmployee="";	
	/**
	 * Membership uses POSurveyReportItem.equals, which compares only pk, so two items with the
	 * same pk collapse into one. When this set is not null, PVFactory.copyVOToPO clears and
	 * refills this same instance instead of calling the setter.
	 */
	private Set<POSurveyReportItem>  poSurveyReportItem = new HashSet<POSurveyReportItem>();
	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public int getLastChangeTimes() {
		return lastChangeTimes;
	}

	public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getSrNumber() {
		return srNumber;
	}

	public void setSrNumber(String srNumber) {
		this.srNumber = srNumber;
	}

	public String getVendorSalesOrder() {
		return vendorSalesOrder;
	}

	public void setVendorSalesOrder(String vendorSalesOrder) {
		this.vendorSalesOrder = vendorSalesOrder;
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

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * Returns the live set, so callers that add or remove items change this report directly.
	 */
	public Set<POSurveyReportItem> getPoSurveyReportItem() {
		return poSurveyReportItem;
	}

	/**
	 * Replaces the reference. If the set is null, PVFactory.copyVOToPO builds a new set and passes
	 * it here.
	 */
	public void setPoSurveyReportItem(Set<POSurveyReportItem> poSurveyReportItem) {
		this.poSurveyReportItem = poSurveyReportItem;
	}

	/**
	 * Prints only srNumber, so two reports with the same number look alike in logs even if other
	 * fields differ.
	 */
	public String toString() {
		return new ToStringBuilder(this)
				.append("srNumber", getSrNumber())
				.toString();
	}

	/**
	 * A null or non-report argument fails the instanceof check and returns false. Example: two
	 * reports with srNumber "A" but different vendorName are equal.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof POSurveyReport) ) return false;
		POSurveyReport castOther = (POSurveyReport) other;
		return new EqualsBuilder()
				.append(this.getSrNumber(), castOther.getSrNumber())
						.isEquals();
	}

	/**
	 * Hashes only srNumber, which matches equals, so equal reports always land in the same hash
	 * bucket.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
				.append(getSrNumber())		
				.toHashCode();
	}

	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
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

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getWareAcceptEmployee() {
		return wareAcceptEmployee;
	}

	public void setWareAcceptEmployee(String wareAcceptEmployee) {
		this.wareAcceptEmployee = wareAcceptEmployee;
	}


}
