/*
 * Holds one row of an engineering-change disposition listing as a serializable bean with no logic
 * of its own. It covers change fields (revisions, reference documents, dates, actions), part
 * fields (drawing, bill, wi, saleable, on-demand quantity), next open work/sales and purchase
 * order data, and a checked flag and comment. A caller fills each field through its setter and
 * reads it back unchanged. The ORDER_BY constants pair listing columns with alias-qualified paths
 * that a caller can pass as a sort key; nothing in this class reads them.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class EngineeringChangeDisposeListResult implements Serializable {

	/**
	 * Each path starts with one of the aliases ec., ps. or pt., so any query that sorts by these
	 * strings has to define those aliases.
	 */
	public static final String ORDER_BY_ECN = "ec.engineeringChangeNumber";
	/**
	 * ORDER_BY_PARTFROM points at ec.partNumber, the same path ORDER_BY_PARTPK uses in
	 * EngineeringChangeListResult, not at a property called partFrom.
	 */
	public static final String ORDER_BY_PARTFROM = "ec.partNumber";
	/**
	 * The comment column maps to ec.checkComment, not to a path named comment.
	 */
	public static final String ORDER_BY_COMMENT = "ec.checkComment";
    public static final String ORDER_BY_PTDESCRIPTION = "ps.description";
	public static final String ORDER_BY_STATUS = "ec.status";
	public static final String ORDER_BY_OLDREV = "ec.oldRev";
	public static final String ORDER_BY_NEWREV = "ec.newRev";
	public static final String ORDER_BY_REFDOC1 = "ec.refDoc1";
	public static final String ORDER_BY_REFDOC2 = "ec.refDoc2";
	public static final String ORDER_BY_ORIGINATOR = "ec.originator";
	public static final String ORDER_BY_APPROVED = "ec.approved";
	public static final String ORDER_BY_LUSER = "ec.lastUser";
	public static final String ORDER_BY_CREATEDATE = "ec.engineeringChangeDate";
	public static final String ORDER_BY_DUEDATE = "ec.dueDate";
	public static final String ORDER_BY_LASTCHANGEDDATE = "ec.lastChangeDate";
	public static final String ORDER_BY_ECDESCRIPTION = "ec.description";
	public static final String ORDER_BY_ACTIONINVENTORY = "ec.inventoryAction";
	public static final String ORDER_BY_ACTIONONORDER = "ec.onorderAction";
	public static final String ORDER_BY_DWG = "ps.drawing";
	public static final String ORDER_BY_BOM = "ps.bill";
	public static final String ORDER_BY_WI = "ps.wi";
	public static final String ORDER_BY_SALEABLE = "ps.saleable";
	/**
	 * On-demand quantity is the only path under the pt. alias, while the other part columns use
	 * ps.
	 */
	public static final String ORDER_BY_ONDEMAND = "pt.onDemandQty";
	

	
	private String ecn;
	private PartPK partPk;
	private String partFrom;
	private String ptDescription;
	private String status;
	private String oldRev;
	private String newRev;
	/**
	 * refDoc1 and refDoc2 start as empty strings, so their getters return "" rather than null
	 * until a setter stores null; every other field starts null.
	 */
	private String refDoc1 = "";
	private String refDoc2 = "";
	private String originator;
	private String approved;
	private String LUser;
	private Date createDate;
	private Date dueDate;
	private Date lastChangedDate;
	private String ecDescription;
	private String actionInventory;
	private String actionOnorder;
	private String dwg;
	private String bom;
	private String wi;
	private String saleable;
	/**
	 * BigDecimal keeps the on-demand quantity exact, and it stays null when no value was set.
	 */
	private BigDecimal onDemand;
	/**
	 * The order and check fields from here through comment have no matching ORDER_BY constant
	 * above.
	 */
	private String nextOpenWoSo;
	private Date woSoDate;
	private Date woSoLastChangeDate;
	private String nextOpenPo;
	private Date poShipDate;
	private Date poLastChangedDate;
	/**
	 * Boxed Boolean, so checked is null until set, and unboxing it in that state, as in if
	 * (row.isChecked()), throws NullPointerException.
	 */
	private Boolean checked;
	private String comment;



	public String getEcn() {
		return ecn;
	}
	public void setEcn(String ecn) {
		this.ecn = ecn;
	}
	public String getPtDescription() {
		return ptDescription;
	}
	public void setPtDescription(String ptDescription) {
		this.ptDescription = ptDescription;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOldRev() {
		return oldRev;
	}
	public void setOldRev(String oldRev) {
		this.oldRev = oldRev;
	}
	public String getNewRev() {
		return newRev;
	}
	public void setNewRev(String newRev) {
		this.newRev = newRev;
	}
	public String getRefDoc1() {
		return refDoc1;
	}
	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}
	public String getRefDoc2() {
		return refDoc2;
	}
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}
	public String getOriginator() {
		return originator;
	}
	public void setOriginator(String originator) {
		this.originator = originator;
	}
	public String getApproved() {
		return approved;
	}
	public void setApproved(String approved) {
		this.approved = approved;
	}
	/**
	 * By JavaBeans naming, getLUser and setLUser expose a property named LUser, since a name whose
	 * first two letters are capitals is not decapitalised.
	 */
	public String getLUser() {
		return LUser;
	}
	/**
	 * The parameter is named user, so the plain assignment reaches the field LUser without a this.
	 * qualifier.
	 */
	public void setLUser(String user) {
		LUser = user;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public Date getDueDate() {
		return dueDate;
	}
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	public Date getLastChangedDate() {
		return lastChangedDate;
	}
	public void setLastChangedDate(Date lastChangedDate) {
		this.lastChangedDate = lastChangedDate;
	}
	public String getEcDescription() {
		return ecDescription;
	}
	public void setEcDescription(String ecDescription) {
		this.ecDescription = ecDescription;
	}
	public String getActionInventory() {
		return actionInventory;
	}
	public void setActionInventory(String actionInventory) {
		this.actionInventory = actionInventory;
	}
	public String getActionOnorder() {
		return actionOnorder;
	}
	public void setActionOnorder(String actionOnorder) {
		this.actionOnorder = actionOnorder;
	}
	public String getDwg() {
		return dwg;
	}
	public void setDwg(String dwg) {
		this.dwg = dwg;
	}
	public String getBom() {
		return bom;
	}
	public void setBom(String bom) {
		this.bom = bom;
	}
	public String getWi() {
		return wi;
	}
	public void setWi(String wi) {
		this.wi = wi;
	}
	public String getSaleable() {
		return saleable;
	}
	public void setSaleable(String saleable) {
		this.saleable = saleable;
	}
	public BigDecimal getOnDemand() {
		return onDemand;
	}
	public void setOnDemand(BigDecimal onDemand) {
		this.onDemand = onDemand;
	}
	public String getNextOpenWoSo() {
		return nextOpenWoSo;
	}
	public void setNextOpenWoSo(String nextOpenWoSo) {
		this.nextOpenWoSo = nextOpenWoSo;
	}
	public Date getWoSoDate() {
		return woSoDate;
	}
	public void setWoSoDate(Date woSoDate) {
		this.woSoDate = woSoDate;
	}
	public Date getWoSoLastChangeDate() {
		return woSoLastChangeDate;
	}
	public void setWoSoLastChangeDate(Date woSoLastChangeDate) {
		this.woSoLastChangeDate = woSoLastChangeDate;
	}
	public String getNextOpenPo() {
		return nextOpenPo;
	}
	public void setNextOpenPo(String nextOpenPo) {
		this.nextOpenPo = nextOpenPo;
	}
	public Date getPoShipDate() {
		return poShipDate;
	}
	public void setPoShipDate(Date poShipDate) {
		this.poShipDate = poShipDate;
	}
	public Date getPoLastChangedDate() {
		return poLastChangedDate;
	}
	public void setPoLastChangedDate(Date poLastChangedDate) {
		this.poLastChangedDate = poLastChangedDate;
	}
	/**
	 * Returns the stored Boolean as it is, which can be null.
	 */
	public Boolean isChecked() {
		return checked;
	}
	public void setChecked(Boolean checked) {
		this.checked = checked;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}


	
	
	/**
	 * partPk holds the part key as an object next to the string partFrom; the two setters are
	 * independent, so nothing here keeps them in step.
	 */
	public PartPK getPartPk() {
		return partPk;
	}
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	
}
