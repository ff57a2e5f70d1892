/*
 * Holds one received-goods document as a plain JavaBean: vendor, shipping, payable amounts, status
 * and audit fields, plus two sets of child records for items and packing boxes. Each field is read
 * and written only through its getter and setter, and no method validates a value or derives one
 * field from another. Identity rests only on pfReceiverNumber, which drives equals, hashCode,
 * toString and uniqueStr. That number should therefore be fixed before the object goes into a
 * hash-based set or map.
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
 * The four date fields with defaults (prDate, lastChangeDate, adate, dateReceived) each take their
 * value from BB2TimeFactory.getBB2Time() when the object is built. shipDate and arrivalDate start
 * as null instead.
 */
public class PfReceiverVO extends VO implements Serializable {
	// pfReceiverNumber : 文件编号
	private String pfReceiverNumber = "";
	// prDate : 文件日期
	private Date prDate = BB2TimeFactory.getBB2Time();
	// packingBoxNumbers : 箱子号数量
	private int packingBoxNumbers = 0;
	// vendorId : 供货商
	private String vendorId = "";
	// VendorSO : Vendor Sale Order
	private String vendorSO = "";
	// vendorEmail : 供货商email
	private String vendorEmail = "";
	// contact : 联系人
	private String contact = "";
	// lastChangeUser : 修改人
	private String lastChangeUser = "";
	// lastChangeDate : 修改时间
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	// ADate : appearance date
	private Date adate = BB2TimeFactory.getBB2Time();
	// origin : 货物原产地
	private String origin = "";
	// ap Sub : Subtotal
	private BigDecimal apSub= BigDecimal.ZERO;
	// ap Received : apReceived
	private BigDecimal apReceived= BigDecimal.ZERO;
	// ap Open : apOpen
	private BigDecimal apOpen= BigDecimal.ZERO;
	// ap Disc : apDisc
	private BigDecimal apDisc= BigDecimal.ZERO;
	// ap Net : apNet
	private BigDecimal apNet= BigDecimal.ZERO;
	// ap Tax : apTax
	private BigDecimal apTax= BigDecimal.ZERO;
	// ap Freight : apFreight
	private BigDecimal apFreight= BigDecimal.ZERO;
	// ap Total : apTotal
	private BigDecimal apTotal= BigDecimal.ZERO;
	/**
	 * A two-character string that starts at "00" for a new document. No code here increments it or
	 * checks its format.
	 */
	private String changeOrder = "00";
	// status : 状态
	private String status = "RECEIVED";
	// receivedBy : 收货人
	private String receivedBy = "";
	// dateReceived : 收货时间
	private Date dateReceived = BB2TimeFactory.getBB2Time();
	// shippedVia : 运输方式
	private String shippedVia = "";
	// carrier : 货运公司
	private String carrier = "";
	// carrierAccount : 货运帐号
	private String carrierAccount = "";
	// tracking : 货运跟踪号
	private String tracking = "";
	// 运单号：Bill of Lading #
    private String billOfLading ="";
    // 集装箱号
    private String containerNumber ="";
    // 封箱编号：Container Seal#
    private String containerSealNumber ="";
    // 装箱单运输唛头：Shipping Mark
    private String shippingMark ="";
	// incoterm : 船务条款
	private String incoterm = "";
	// incotermPlacePort : 船务条款口岸
	private String incotermPlacePort = "";
	// currency : 进入处理时的币种
	private String currency = "RMB";
	// terms : 付款条款
	private String terms = "";
	// requester : 申请人
	private String requester = "";
	// buyer : 采购员
	private String buyer = "";
	// projectName : 项目名称
	private String projectName = "";
	/**
	 * Free text that starts empty. No method here links it to another object.
	 */
	private String relatedDoc = "";
	// bp : Balance paid
	private String bp = "";
	// comments : 备注
	private String comments = "";
	// privateNotes : 私人备注
	private String privateNotes = "";
	// lastChangeTimes : 最后一次修改次数
	private int lastChangeTimes = 1;
	// vendor addres : 地址
	private CustomerVendorAddressInfoVO vendorAddressInfo;
	// items : CONTAINS ONE OR MANY pfReceiverItem
	private Set items = new HashSet();
	// prPackingBoxes : CONTAINS ONE OR MANY PACKING BOXS
	private Set prPackingBoxes = new HashSet();
	// shipDate : 装运日期
	private Date shipDate = null;
	// arrivalDate : 到达日期
	private Date arrivalDate = null;
	
	/**
	 * Adds no logic, so a new object carries only the field defaults: empty strings, zero amounts,
	 * status RECEIVED, currency RMB, and lastChangeTimes of 1.
	 */
	public PfReceiverVO() {

	}

	public String getPfReceiverNumber() {
		return this.pfReceiverNumber;
	}

	/**
	 * Accepts any value, including null. Two objects whose numbers are both null still count as
	 * equal in equals. Changing the number changes hashCode, so a copy already stored in a HashSet
	 * may no longer be found.
	 */
	public void setPfReceiverNumber(String pfReceiverNumber) {
		this.pfReceiverNumber = pfReceiverNumber;
	}

	public Date getPrDate() {
		return this.prDate;
	}

	/**
	 * Stores the given reference, replacing the build-time default.
	 */
	public void setPrDate(Date prDate) {
		this.prDate = prDate;
	}
	public Date getAdate() {
		return this.adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	/**
	 * Each ap amount is stored as given, and none is computed from the others. Setting apSub and
	 * apTax, for example, leaves apTotal unchanged.
	 */
	public BigDecimal getApDisc(){
		return this.apDisc;
	}
	public void setApDisc(BigDecimal apDisc){
		this.apDisc = apDisc;
	}
	
	public BigDecimal getApFreight(){
		return this.apFreight;
	}
	public void setApFreight(BigDecimal apFreight){
		this.apFreight = apFreight;
	}
	public BigDecimal getApNet(){
		return this.apNet;	
	}
	public void setApNet(BigDecimal apNet){
		this.apNet = apNet;
	}
	public BigDecimal getApOpen(){
		return this.apOpen;
	}
	public void setApOpen(BigDecimal apOpen){
		this.apOpen = apOpen;
	}
	public BigDecimal getApReceived(){
		return this.apReceived;
	}
	public void setApReceived(BigDecimal apReceived){
		this.apReceived = apReceived;
	}
	public BigDecimal getApSub(){
		return this.apSub;
	}
	public void setApSub(BigDecimal apSub){
		this.apSub = apSub;
	}
	public BigDecimal getApTax(){
		return this.apTax;
	}
	public void setApTax(BigDecimal apTax){
		this.apTax = apTax;
	}
	public BigDecimal getApTotal(){
		return this.apTotal;
	}
	public void setApTotal(BigDecimal apTotal){
		this.apTotal = apTotal;
	}

	public String getBp() {
		return this.bp;
	}

	public void setBp(String bp) {
		this.bp = bp;
	}
	public String getBuyer() {
		return this.buyer;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}
	public String getCarrier() {
		return this.carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}
	
	public String getCarrierAccount() {
		return this.carrierAccount;
	}

	public void setCarrierAccount(String carrierAccount) {
		this.carrierAccount = carrierAccount;
	}
	/**
	 * Returns the stored code exactly as set, so a fresh object returns "00".
	 */
	public String getChangeOrder() {
		return this.changeOrder;
	}

	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

	public String getComments() {
		return this.comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public String getContact() {
		return this.contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getCurrency() {
		return this.currency;
	}

	/**
	 * Replaces the default of RMB. No check limits the value to a known currency.
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public Date getDateReceived() {
		return this.dateReceived;
	}

	public void setDateReceived(Date dateReceived) {
		this.dateReceived = dateReceived;
	}
	public String getIncoterm() {
		return this.incoterm;
	}

	public void setIncoterm(String incoterm) {
		this.incoterm = incoterm;
	}
	public String getIncotermPlacePort() {
		return this.incotermPlacePort;
	}

	public void setIncotermPlacePort(String incotermPlacePort) {
		this.incotermPlacePort = incotermPlacePort;
	}
	/**
	 * Returns the live raw Set, not a copy, so adding to it changes this document's items
	 * directly. It is an empty HashSet until setItems replaces it.
	 */
	public Set getItems() {
		return this.items;
	}

	/**
	 * Replaces the whole set reference. Passing null leaves getItems returning null.
	 */
	public void setItems(Set items) {
		this.items = items;
	}
	
	public Date getLastChangeDate() {
		return this.lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	
	/**
	 * Starts at 1, not 0. Nothing here increments it; callers must set each new count.
	 */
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
	public int getPackingBoxNumbers() {
		return this.packingBoxNumbers;
	}

	public void setPackingBoxNumbers(int packingBoxNumbers) {
		this.packingBoxNumbers = packingBoxNumbers;
	}
	
	public String getPrivateNotes() {
		return this.privateNotes;
	}

	public void setPrivateNotes(String privateNotes) {
		this.privateNotes = privateNotes;
	}
	public String getProjectName() {
		return this.projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	/**
	 * Like getItems, this hands back the same mutable raw Set that the object holds.
	 */
	public Set getPrPackingBoxes() {
		return this.prPackingBoxes;
	}

	public void setPrPackingBoxes(Set prPackingBoxes) {
		this.prPackingBoxes = prPackingBoxes;
	}
	public String getReceivedBy() {
		return this.receivedBy;
	}

	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}
	public String getRelatedDoc() {
		return this.relatedDoc;
	}

	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}
	
	public String getRequester() {
		return this.requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}
	
	public String getShippedVia() {
		return this.shippedVia;
	}

	public void setShippedVia(String shippedVia) {
		this.shippedVia = shippedVia;
	}
	
	/**
	 * Defaults to the literal "RECEIVED". Any string can be stored here.
	 */
	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getTerms() {
		return this.terms;
	}

	public void setTerms(String terms) {
		this.terms = terms;
	}
	
	public String getTracking() {
		return this.tracking;
	}

	public void setTracking(String tracking) {
		this.tracking = tracking;
	}
	
	/**
	 * Returns null until setVendorAddressInfo is called, because the field has no initializer.
	 */
	public CustomerVendorAddressInfoVO getVendorAddressInfo() {
		return vendorAddressInfo;
	}

	public void setVendorAddressInfo(CustomerVendorAddressInfoVO vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}
	
	public String getVendorEmail() {
		return this.vendorEmail;
	}

	public void setVendorEmail(String vendorEmail) {
		this.vendorEmail = vendorEmail;
	}
	
	public String getVendorId() {
		return this.vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorSO() {
		return this.vendorSO;
	}

	public void setVendorSO(String vendorSO) {
		this.vendorSO = vendorSO;
	}

	public String getBillOfLading() {
		return this.billOfLading;
	}

	public void setBillOfLading(String billOfLading) {
		this.billOfLading = billOfLading;
	}

	public String getContainerNumber() {
		return this.containerNumber;
	}

	public void setContainerNumber(String containerNumber) {
		this.containerNumber = containerNumber;
	}

	public String getContainerSealNumber() {
		return this.containerSealNumber;
	}

	public void setContainerSealNumber(String containerSealNumber) {
		this.containerSealNumber = containerSealNumber;
	}

	public String getShippingMark() {
		return this.shippingMark;
	}

	public void setShippingMark(String shippingMark) {
		this.shippingMark = shippingMark;
	}

	/**
	 * Prints only the receiver number, so two documents with the same number look identical in
	 * logs.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("pfReceiverNumber",
				getPfReceiverNumber()).toString();
	}

	/**
	 * Compares only pfReceiverNumber, using EqualsBuilder, which treats two nulls as equal. The
	 * instanceof check lets a subclass instance equal a plain PfReceiverVO with the same number. A
	 * null argument returns false.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof PfReceiverVO))
			return false;
		PfReceiverVO castOther = (PfReceiverVO) other;
		return new EqualsBuilder().append(this.getPfReceiverNumber(),
				castOther.getPfReceiverNumber()).isEquals();
	}

	/**
	 * Built from the same single field as equals, so objects that are equal always produce the
	 * same hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getPfReceiverNumber())
				.toHashCode();
	}

	/**
	 * Joins the runtime class name, a hash sign and the receiver number. A subclass instance with
	 * the same number therefore gives a different string, even though equals calls the two equal.
	 */
	@Override
	public String uniqueStr() {
		return this.getClass().getName() + "#" + this.getPfReceiverNumber();
	}

	/**
	 * Returns null unless a ship date was set, because this field has no default date.
	 */
	public Date getShipDate() {
		return shipDate;
	}

	public void setShipDate(Date shipDate) {
		this.shipDate = shipDate;
	}

	/**
	 * Also null by default, like shipDate.
	 */
	public Date getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(Date arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	
}
