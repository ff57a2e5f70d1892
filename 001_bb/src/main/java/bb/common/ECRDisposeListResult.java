/*
 * Serializable row holder for one engineering change request in a list: its number, the part it
 * affects, workflow fields and dates, part-level flags and on-demand count, the next open
 * work/sales order and purchase order with their dates, and a check flag with a comment. Every
 * field is read and written through plain accessors, with no validation or derived values, and
 * every field starts as null. The ORDER_BY constants supply the sort keys a caller can choose for
 * such a list.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ECRDisposeListResult implements Serializable {

   /**
    * Each sort key is an alias-qualified property path whose prefix, ecr, ps or pt, names the
    * source it sorts on. The property does not always match the field here: ORDER_BY_ECR sorts on
    * engineeringChangeRequestNumber while the value lands in ecr, and ORDER_BY_CHANGEREQUEST sorts
    * on description.
    */
   public static final String ORDER_BY_COMMENT = "ecr.checkComment";
   
   public static final String ORDER_BY_ECR = "ecr.engineeringChangeRequestNumber";
   public static final String ORDER_BY_PARTFROM = "ecr.partNumber";
   public static final String ORDER_BY_PARTDESCRIPTION = "ps.description";
   public static final String ORDER_BY_STATUS = "ecr.status";
   public static final String ORDER_BY_PRIORITY = "ecr.ecrPriority";
   public static final String ORDER_BY_ORIGINATOR = "ecr.originator";
   public static final String ORDER_BY_APPROVED = "ecr.approved";
   public static final String ORDER_BY_ENGINEER = "ecr.changedByEngineer";   
   public static final String ORDER_BY_LUSER = "ecr.lastUser";
   public static final String ORDER_BY_CREATEDATE = "ecr.ecrDate";
   public static final String ORDER_BY_APPROVEDDATE = "ecr.approvedDate";
   public static final String ORDER_BY_DUEDATE = "ecr.dueDate";
   public static final String ORDER_BY_LDATE = "ecr.lastChangeDate";
   public static final String ORDER_BY_CHANGEREQUEST = "ecr.description";
   public static final String ORDER_BY_NOTES = "ecr.closedOutPrivateNotes";
   public static final String ORDER_BY_DISPOSITION = "ecr.dispositionOfChange";
   public static final String ORDER_BY_DWG = "ps.drawing";
   public static final String ORDER_BY_BOM = "ps.bill";
   public static final String ORDER_BY_WI = "ps.wi";
   public static final String ORDER_BY_SALEABLE = "ps.saleable";
   public static final String ORDER_BY_ONDEMAND = "pt.onDemandQty"; 
   
   /**
    * No sort key exists for partPk, check, the next open WO/SO or PO fields, or their dates.
    */
   private String ecr;
   /**
    * partPk and partFrom are stored independently, and setting one never updates the other, so a
    * caller filling a row must set both for them to agree.
    */
   private PartPK partPk; 
   private String partFrom;
   private String partDescription;
   private String status;
   private String priority;
   private String originator;
   private String approved;
   private String engineer;
   private String LUser;
   /**
    * Date setters keep the exact reference passed in, and the getters hand back that same object
    * with no copy, so mutating a returned Date changes this row.
    */
   private Date createDate;
   private Date approvedDate;
   private Date dueDate;
   private Date LDATE;
   private String changeRequest;
   private String notes;
   private String disposition;
   private String dwg;
   private String bom;
   private String wi;
   private String saleable;
   /**
    * Like every field here, ondemand has no initializer and stays null until set, so arithmetic on
    * it needs a null check first.
    */
   private BigDecimal ondemand;
   private String nextOpenWoSo;  //WorkOrder/SalesOrder
   private Date woSoDate; 
   private Date woSoLDate; 
   private String nextOpenPo;
   private Date poShipDate; 
   private Date poLDate; 
   /**
    * Boolean wrapper with three states: true, false, and null when never set. Unboxing a null
    * result of isCheck, as in if (row.isCheck()), throws NullPointerException.
    */
   private Boolean check;
   private String comment;
   
   
	public String getEcr() {
		return ecr;
	}
	public void setEcr(String ecr) {
		this.ecr = ecr;
	}
	public String getPartDescription() {
		return partDescription;
	}
	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getPriority() {
		return priority;
	}
	public void setPriority(String priority) {
		this.priority = priority;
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
	public String getEngineer() {
		return engineer;
	}
	public void setEngineer(String engineer) {
		this.engineer = engineer;
	}
	public String getLUser() {
		return LUser;
	}
	public void setLUser(String lUser) {
		// The parameter is lUser with a lower-case l, so the bare LUser on the left resolves to
		// the field and needs no this qualifier; setLDATE relies on the same case difference.
		LUser = lUser;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public Date getApprovedDate() {
		return approvedDate;
	}
	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}
	public Date getDueDate() {
		return dueDate;
	}
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	
	public Date getLDATE() {
		return LDATE;
	}
	public void setLDATE(Date ldate) {
		LDATE = ldate;
	}
	public String getChangeRequest() {
		return changeRequest;
	}
	public void setChangeRequest(String changeRequest) {
		this.changeRequest = changeRequest;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getDisposition() {
		return disposition;
	}
	public void setDisposition(String disposition) {
		this.disposition = disposition;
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
	public BigDecimal getOndemand() {
		return ondemand;
	}
	public void setOndemand(BigDecimal ondemand) {
		this.ondemand = ondemand;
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
	 
	 
	public Date getWoSoLDate() {
		return woSoLDate;
	}
	public void setWoSoLDate(Date woSoLDate) {
		this.woSoLDate = woSoLDate;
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
	

	public Date getPoLDate() {
		return poLDate;
	}
	public void setPoLDate(Date poLDate) {
		this.poLDate = poLDate;
	}
	public Boolean isCheck() {
		return check;
	}
	public void setCheck(Boolean check) {
		this.check = check;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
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
