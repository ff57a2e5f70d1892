/*
 * Holds one row of a purchase contract report that follows an order from request through contract,
 * delivery, warehousing and payment, plus a free-form HashMap for extra values. It is a plain
 * holder, and no setter checks or derives anything. Amounts such as noStorageAmount and
 * noPayAmount are never computed from contractAmount, yearStorageAmount or payAmount here, so
 * keeping them consistent falls to whoever fills the row. It does not extend VO and overrides no
 * equals, so rows compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

/**
 * Serializing a row works only while every key and value placed in map is itself serializable.
 */
public class PurchaseOrderContractResult implements Serializable {
	/**
	 * Text fields start as "" so a fresh row shows blanks rather than null, though a setter can
	 * still store null.
	 */
	private String contract = "";// 合同号
	private String requester = "";// 申购人
	private String purchaseRequestNumber = "";// 申购单号

	private String purchaseOrderNumber = "";// 采购单号
	/**
	 * vendorSO has no initializer, so unlike its neighbours it stays null until set.
	 */
	private String vendorSO;//供应商SO号
	private String projectNumber = "";// 所属项目
	private String purchaseContent = "";// 采购内容
	private String itemNumber = "";//料号（我们的零件号）	
	private String partNumber = "";//供应商零件号	
	private String partType = "";//类型（PJT1）	
	private String description = "";//中文描述

	private String type = "";//Alias	
	private String itemAndQuantity = "";// 零件品种/数量
	/**
	 * Amounts start at BigDecimal.ZERO, so sums over fresh rows need no null check, and because
	 * BigDecimal is immutable every row can share that one constant.
	 */
	private BigDecimal budgetAmount = BigDecimal.ZERO;// 公司预算金额
	private BigDecimal contractAmount = BigDecimal.ZERO;// 合同金额
	private String vendor = "";// 供应商
	private String purchaseMethod = "";// 采购方式
	/**
	 * Date fields have no default and stay null until set.
	 */
	private Date submitDate;// 提报日期
	private String buyer = "";// 采购员
	private String contractPeriod = "";// 合同期限
	private Date contractDate;// 合同签订日期
	private Date expectDeliveryDate;// 期望交货时间
	private String arrivalStatus = "";// 到岸状态
	private Date arrivalDate;// 到港时间
	private Date storageDate;// 入库时间
	private BigDecimal yearStorageAmount = BigDecimal.ZERO;// 本年已入金额
	private BigDecimal noStorageAmount = BigDecimal.ZERO;// 未入库金额
	/**
	 * The delay is kept as text, so sorting or adding these values needs parsing first, and
	 * parsing the default "" with Integer.parseInt throws NumberFormatException.
	 */
	private String delayDays = "";// 延迟天数
	private String comment = "";// 备注
	/**
	 * payAmount and noPayAmount are set independently. With a contractAmount of 1000 and a
	 * payAmount of 400, the row shows a noPayAmount of 600 only if a caller sets that value.
	 */
	private BigDecimal payAmount = BigDecimal.ZERO;// 已付款金额
	private BigDecimal noPayAmount = BigDecimal.ZERO;// 未付款金额
	private Date payDate;// 付款时间
	/**
	 * A raw HashMap with no type arguments, so any key and value type can go in and callers must
	 * cast on the way out. It starts empty, and getMap returns this same map, so entries put
	 * through the getter land here.
	 */
	private HashMap map = new HashMap();

	public HashMap getMap() {
		return map;
	}

	/**
	 * Replaces the map wholesale, so passing null makes later getMap calls return null.
	 */
	public void setMap(HashMap map) {
		this.map = map;
	}

	public String getContract() {
		return contract;
	}

	public void setContract(String contract) {
		this.contract = contract;
	}

	public String getRequester() {
		return requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public String getPurchaseRequestNumber() {
		return purchaseRequestNumber;
	}

	public void setPurchaseRequestNumber(String purchaseRequestNumber) {
		this.purchaseRequestNumber = purchaseRequestNumber;
	}

	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	public String getProjectNumber() {
		return projectNumber;
	}

	public void setProjectNumber(String projectNumber) {
		this.projectNumber = projectNumber;
	}

	public String getPurchaseContent() {
		return purchaseContent;
	}

	public void setPurchaseContent(String purchaseContent) {
		this.purchaseContent = purchaseContent;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getItemAndQuantity() {
		return itemAndQuantity;
	}

	public void setItemAndQuantity(String itemAndQuantity) {
		this.itemAndQuantity = itemAndQuantity;
	}

	public BigDecimal getBudgetAmount() {
		return budgetAmount;
	}

	public void setBudgetAmount(BigDecimal budgetAmount) {
		this.budgetAmount = budgetAmount;
	}

	public BigDecimal getContractAmount() {
		return contractAmount;
	}

	public void setContractAmount(BigDecimal contractAmount) {
		this.contractAmount = contractAmount;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getPurchaseMethod() {
		return purchaseMethod;
	}

	public void setPurchaseMethod(String purchaseMethod) {
		this.purchaseMethod = purchaseMethod;
	}

	public Date getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(Date submitDate) {
		this.submitDate = submitDate;
	}

	public String getBuyer() {
		return buyer;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public String getContractPeriod() {
		return contractPeriod;
	}

	public void setContractPeriod(String contractPeriod) {
		this.contractPeriod = contractPeriod;
	}

	public Date getContractDate() {
		return contractDate;
	}

	public void setContractDate(Date contractDate) {
		this.contractDate = contractDate;
	}

	public Date getExpectDeliveryDate() {
		return expectDeliveryDate;
	}

	public void setExpectDeliveryDate(Date expectDeliveryDate) {
		this.expectDeliveryDate = expectDeliveryDate;
	}

	public String getArrivalStatus() {
		return arrivalStatus;
	}

	public void setArrivalStatus(String arrivalStatus) {
		this.arrivalStatus = arrivalStatus;
	}

	public Date getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(Date arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public Date getStorageDate() {
		return storageDate;
	}

	public void setStorageDate(Date storageDate) {
		this.storageDate = storageDate;
	}

	public BigDecimal getYearStorageAmount() {
		return yearStorageAmount;
	}

	public void setYearStorageAmount(BigDecimal yearStorageAmount) {
		this.yearStorageAmount = yearStorageAmount;
	}

	public BigDecimal getNoStorageAmount() {
		return noStorageAmount;
	}

	public void setNoStorageAmount(BigDecimal noStorageAmount) {
		this.noStorageAmount = noStorageAmount;
	}

	public String getDelayDays() {
		return delayDays;
	}

	public void setDelayDays(String delayDays) {
		this.delayDays = delayDays;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public BigDecimal getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(BigDecimal payAmount) {
		this.payAmount = payAmount;
	}

	public BigDecimal getNoPayAmount() {
		return noPayAmount;
	}

	public void setNoPayAmount(BigDecimal noPayAmount) {
		this.noPayAmount = noPayAmount;
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVendorSO() {
		return vendorSO;
	}

	public void setVendorSO(String vendorSO) {
		this.vendorSO = vendorSO;
	}
}
