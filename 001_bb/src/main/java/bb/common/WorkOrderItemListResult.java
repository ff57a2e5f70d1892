/*
 * Carries one row of a work-order item listing as a mutable bean, with getter and setter pairs for
 * identifiers, part data, dates, status text, quantities, costs, weights and reference-document
 * sets. The ORDER_BY constants pair listing columns with sort expression strings. Apart from
 * storing and returning what it is given, the class derives one value: getTotalCost sums the two
 * total cost fields. Its three total-weight setters also turn a double into a BigDecimal. Some
 * fields start at BigDecimal.ZERO or an empty string while others start null, so a caller must
 * know which getters can return null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class WorkOrderItemListResult implements Serializable {
    /* Column Definations */
    public static final String ORDER_BY_WORKORDERNUMBER = "woi.wo,woi.wi";
    public static final String ORDER_BY_WORKORDERITEMNUMBER = "woi.wo,woi.wi";
    /**
     * Most keys carry a woi or wo prefix, ORDER_BY_COMPLETEDDATE uses woim, and ORDER_BY_PARTDESC
     * and ORDER_BY_TOBEASM are bare names with no prefix at all.
     */
    public static final String ORDER_BY_RELATEDDOC = "woi.reldoc";
    public static final String ORDER_BY_VENDORID = "wo.id";
    public static final String ORDER_BY_PARTPK = "woi.pn";
    public static final String ORDER_BY_DUEDATE = "woi.delivery";
    public static final String ORDER_BY_STARTDATE = "woi.start_date";
    public static final String ORDER_BY_PARTDESC = "description";
    public static final String ORDER_BY_ORIGINATOR = "wo.originator";
    public static final String ORDER_BY_PRIORITY = "woi.priority";
    public static final String ORDER_BY_PROJECT = "wo.project";
    public static final String ORDER_BY_STATUS = "woi.status";
    public static final String ORDER_BY_MFGSTATUS = "woi.man_status";
    public static final String ORDER_BY_COSTPERUNIT = "woi.cost";
    public static final String ORDER_BY_EXTENDPRICE = "woi.wo_net";
    public static final String ORDER_BY_CURRENCY = "wo.currency";
    public static final String ORDER_BY_ACCOUNTNUMBER = "wo.dacct1";
    public static final String ORDER_BY_COMPANYUNITID = "wo.co_unit_id";
    public static final String ORDER_BY_COMPLETEDDATE = "woim.date_made";
    public static final String ORDER_BY_QTY = "woi.qty";
    public static final String ORDER_BY_ASM = "woi.asm";
    public static final String ORDER_BY_TOBEASM = "toBeAsm";
    public static final String ORDER_BY_ORDERRELATEDDOC = "wo.reldoc";
    public static final String ORDER_BY_STDCOST = "woi.std_cost";
    /**
     * Fields with no initializer stay null until their setter runs, so their getters can return
     * null. These include both keys, the dates, the text fields and refDoc1 and refDoc2.
     */
    private WorkOrderItemPK woItemPk;
    private PartPK partPk;
    private String partFrom;
    private String relatedDoc;
    private String partDesc;
    private BigDecimal qty;
    private BigDecimal asm;
    //W/O item
    private BigDecimal nonIssueQty = BigDecimal.ZERO;
    private String vendorId;
    private String vendorName;
    private Date startDate;
    private Date dueDate;
    private Date completedDate;
    private String status;
    private String unit;
    private String originator;
    private String comments;
    private String notes;
    private Set<RefdocElement> refDoc1;
    private Set<RefdocElement> refDoc2;
    private String mfgStatus;
    private String project;
    private String priority;
    private String woComments;
    private String setId;
    private BigDecimal costPerUnit;
    private BigDecimal extendPrice;
    private String currency;
    private String accountNumber;
    private String companyUnitId;
    /**
     * getTotalCost adds this field to totalIssuedCost, so the zero defaults let a freshly built
     * object report a total of 0 instead of failing.
     */
    private BigDecimal totalNonIssueCost = BigDecimal.ZERO;
    private BigDecimal totalIssuedCost = BigDecimal.ZERO;

    private BigDecimal partAvgCost = BigDecimal.ZERO;

    private BigDecimal inWIPQty = BigDecimal.ZERO;

    private BigDecimal wowiPartAvgCost = BigDecimal.ZERO;

    private String orderRelatedDoc;

    /**
     * The three current-instruction fields default to empty strings, so a row with no instruction
     * data yields "" rather than null.
     */
    private String wowiCurrentInstrucationSeq = "";
    private String wowiCurrentInstrucationSeqWC = "";
    private String wowiCurrentInstrucationSeqWCDesc = "";


    //To be assemd quantity
    private BigDecimal toBeAsm = null;
    /**
     * toBeAsm and canAsm are explicitly null, unlike the zero-initialized quantities above, so a
     * caller can tell an unset value here from a quantity of 0.
     */
    private BigDecimal canAsm = null;

    /**
     * These raw sets are separate from the typed refDoc1 and refDoc2 fields. They start as empty
     * HashSets, so their getters return an empty set, not null, until a setter replaces them.
     */
    private Set refDocOnes = new HashSet();
    private Set refDocTwoes = new HashSet();
    private BigDecimal standardCost;
    private String weightUnit = "";
    /**
     * Weight is kept as a float, while the total weights below are BigDecimal values that their
     * setters build from a double.
     */
    private float weight = 0.0f;

    /**
     * The five totals have no initializer and stay null until set. The three weight totals can
     * only be set from a double.
     */
    private BigDecimal totalWeight;
    private BigDecimal totalAsmWeight;
    private BigDecimal totalToBeAsmWeight;
    private BigDecimal totalAsmStandardCost;
    private BigDecimal totalToBeAsmStandardCost;


    public WorkOrderItemPK getWoItemPk() {
        return woItemPk;
    }

    public PartPK getPartPk() {
        return partPk;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public String getPartDesc() {
        return partDesc;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public BigDecimal getAsm() {
        return asm;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public String getStatus() {
        return status;
    }

    public String getUnit() {
        return unit;
    }

    public String getOriginator() {
        return originator;
    }

    public String getComments() {
        return comments;
    }

    public String getMfgStatus() {
        return mfgStatus;
    }

    public String getProject() {
        return project;
    }

    public Set<RefdocElement> getRefDoc1() {
        return refDoc1;
    }

    public String getPriority() {
        return priority;
    }


    public String getNotes() {
        return notes;
    }

    public String getWoComments() {
        return woComments;
    }

    public String getSetId() {
        return setId;
    }

    public void setWoItemPk(WorkOrderItemPK pk) {
        woItemPk = pk;
    }

    public void setPartPk(PartPK pk) {
        partPk = pk;
    }

    public void setPartFrom(String string) {
        partFrom = string;
    }

    public void setPartDesc(String string) {
        partDesc = string;
    }

    public void setQty(BigDecimal string) {
        qty = string;
    }

    public void setAsm(BigDecimal string) {
        asm = string;
    }

    public void setVendorId(String string) {
        vendorId = string;
    }

    public void setVendorName(String string) {
        vendorName = string;
    }

    public void setStartDate(Date date) {
        startDate = date;
    }

    public void setDueDate(Date date) {
        dueDate = date;
    }

    public void setStatus(String string) {
        status = string;
    }

    public void setUnit(String string) {
        unit = string;
    }

    public void setOriginator(String string) {
        originator = string;
    }

    public void setComments(String string) {
        comments = string;
    }

    public void setMfgStatus(String string) {
        mfgStatus = string;
    }

    public void setProject(String string) {
        project = string;
    }

    public Set<RefdocElement> getRefDoc2() {
        return refDoc2;
    }

    public void setRefDoc2(Set<RefdocElement> refDoc2) {
        this.refDoc2 = refDoc2;
    }

    public void setRefDoc1(Set<RefdocElement> refDoc1) {
        this.refDoc1 = refDoc1;
    }


    public void setPriority(String string) {
        priority = string;
    }


    public void setNotes(String string) {
        notes = string;
    }


    public void setWoComments(String string) {
        woComments = string;
    }

    public void setSetId(String string) {
        setId = string;
    }

    public Date getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(Date date) {
        completedDate = date;
    }

    public String getRelatedDoc() {
        return relatedDoc;
    }

    public void setRelatedDoc(String string) {
        relatedDoc = string;
    }

    /**
     * @return the costPerUnit
     */
    public BigDecimal getCostPerUnit() {
        return costPerUnit;
    }

    /**
     * @param costPerUnit the costPerUnit to set
     */
    public void setCostPerUnit(BigDecimal costPerUnit) {
        this.costPerUnit = costPerUnit;
    }

    /**
     * @return the currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * @param currency the currency to set
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @return the extendPrice
     */
    public BigDecimal getExtendPrice() {
        return extendPrice;
    }

    /**
     * @param extendPrice the extendPrice to set
     */
    public void setExtendPrice(BigDecimal extendPrice) {
        this.extendPrice = extendPrice;
    }

    /**
     * @return the accountNumber
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * @param accountNumber the accountNumber to set
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCompanyUnitId() {
        return companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    /**
     * Sums the non-issued and issued totals; for example, 12.50 plus 7.25 gives 19.75, with the
     * scale of the wider operand. If either field has been set to null, the call throws
     * NullPointerException, so both fields must stay non-null for this getter to work.
     */
    public BigDecimal getTotalCost() {
        return this.totalNonIssueCost.add(totalIssuedCost);
    }

    /**
     * @return the wowiCurrentInstrucationSeq
     */
    public String getWowiCurrentInstrucationSeq() {
        return wowiCurrentInstrucationSeq;
    }

    /**
     * @param woItemCurrentInstrucationSeq the woItemCurrentInstrucationSeq to set
     */
    public void setWowiCurrentInstrucationSeq(String woItemCurrentInstrucationSeq) {
        this.wowiCurrentInstrucationSeq = woItemCurrentInstrucationSeq;
    }

    /**
     * @return the wowiCurrentInstrucationSeqWC
     */
    public String getWowiCurrentInstrucationSeqWC() {
        return wowiCurrentInstrucationSeqWC;
    }

    /**
     * @param woItemCurrentInstrucationSeqWC the woItemCurrentInstrucationSeqWC to set
     */
    public void setWowiCurrentInstrucationSeqWC(String woItemCurrentInstrucationSeqWC) {
        this.wowiCurrentInstrucationSeqWC = woItemCurrentInstrucationSeqWC;
    }

    /**
     * @return the wowiCurrentInstrucationSeqWCDesc
     */
    public String getWowiCurrentInstrucationSeqWCDesc() {
        return wowiCurrentInstrucationSeqWCDesc;
    }

    /**
     * @param woItemCurrentInstrucationSeqWCDesc the woItemCurrentInstrucationSeqWCDesc to set
     */
    public void setWowiCurrentInstrucationSeqWCDesc(String woItemCurrentInstrucationSeqWCDesc) {
        this.wowiCurrentInstrucationSeqWCDesc = woItemCurrentInstrucationSeqWCDesc;
    }


    /**
     * @return the totalIssuedCost
     */
    public BigDecimal getTotalIssuedCost() {
        return totalIssuedCost;
    }

    /**
     * @param totalIssuedCost the totalIssuedCost to set
     */
    public void setTotalIssuedCost(BigDecimal totalIssuedCost) {
        this.totalIssuedCost = totalIssuedCost;
    }

    public BigDecimal getNonIssueQty() {
        return nonIssueQty;
    }


    public BigDecimal getInWIPQty() {
        return inWIPQty;
    }

    public void setInWIPQty(BigDecimal inWIPQty) {
        this.inWIPQty = inWIPQty;
    }


    /**
     * @return the partAvgCost
     */
    public BigDecimal getPartAvgCost() {
        return partAvgCost;
    }

    /**
     * @param partAvgCost the partAvgCost to set
     */
    public void setPartAvgCost(BigDecimal partAvgCost) {
        this.partAvgCost = partAvgCost;
    }

    public void setNonIssueQty(BigDecimal nonIssueQty) {
        this.nonIssueQty = nonIssueQty;
    }

    /**
     * @return the totalNonIssueCost
     */
    public BigDecimal getTotalNonIssueCost() {
        return totalNonIssueCost;
    }

    /**
     * @param totalNonIssueCost the totalNonIssueCost to set
     */
    public void setTotalNonIssueCost(BigDecimal totalNonIssueCost) {
        this.totalNonIssueCost = totalNonIssueCost;
    }

    /**
     * @return the wowiPartAvgCost
     */
    public BigDecimal getWowiPartAvgCost() {
        return wowiPartAvgCost;
    }

    /**
     * @param wowiPartAvgCost the wowiPartAvgCost to set
     */
    public void setWowiPartAvgCost(BigDecimal wowiPartAvgCost) {
        this.wowiPartAvgCost = wowiPartAvgCost;
    }


    public BigDecimal getToBeAsm() {
        return toBeAsm;
    }

    public void setToBeAsm(BigDecimal toBeAsm) {
        this.toBeAsm = toBeAsm;
    }

    public BigDecimal getCanAsm() {
        return canAsm;
    }

    public void setCanAsm(BigDecimal canAsm) {
        this.canAsm = canAsm;
    }

    public String getOrderRelatedDoc() {
        return orderRelatedDoc;
    }

    public void setOrderRelatedDoc(String orderRelatedDoc) {
        this.orderRelatedDoc = orderRelatedDoc;
    }

    /**
     * Returns the stored set itself, so changes a caller makes to it show in this object.
     */
    public Set getRefDocOnes() {
        return refDocOnes;
    }

    /**
     * Stores the given reference without copying; null is accepted, and getRefDocOnes then returns
     * null.
     */
    public void setRefDocOnes(Set refDocOnes) {
        this.refDocOnes = refDocOnes;
    }

    public Set getRefDocTwoes() {
        return refDocTwoes;
    }

    public void setRefDocTwoes(Set refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value of the double, so 0.1 is stored as
     * 0.1000000000000000055511151231257827021181583404541015625 and not 0.1. NaN or an infinite
     * value throws NumberFormatException.
     */
    public void setTotalWeight(double totalWeight) {
        this.totalWeight = new BigDecimal(totalWeight);
    }

    public BigDecimal getStandardCost() {
        return standardCost;
    }

    public void setStandardCost(BigDecimal standardCost) {
        this.standardCost = standardCost;
    }

    public BigDecimal getTotalAsmWeight() {
        return totalAsmWeight;
    }

    /**
     * Uses the same double-to-BigDecimal conversion as setTotalWeight, with the same exact binary
     * expansion and the same failure on NaN or infinity.
     */
    public void setTotalAsmWeight(double totalAsmWeight) {
        this.totalAsmWeight = new BigDecimal(totalAsmWeight);
    }

    public BigDecimal getTotalToBeAsmWeight() {
        return totalToBeAsmWeight;
    }

    /**
     * Converts like setTotalWeight; a value such as 2.5 is exact in binary and is stored as 2.5.
     */
    public void setTotalToBeAsmWeight(double totalToBeAsmWeight) {
        this.totalToBeAsmWeight = new BigDecimal(totalToBeAsmWeight);
    }

    public BigDecimal getTotalAsmStandardCost() {
        return totalAsmStandardCost;
    }

    /**
     * Unlike the weight totals, the standard-cost totals take a BigDecimal and store it as given,
     * so their scale is whatever the caller supplies.
     */
    public void setTotalAsmStandardCost(BigDecimal totalAsmStandardCost) {
        this.totalAsmStandardCost = totalAsmStandardCost;
    }

    public BigDecimal getTotalToBeAsmStandardCost() {
        return totalToBeAsmStandardCost;
    }

    public void setTotalToBeAsmStandardCost(BigDecimal totalToBeAsmStandardCost) {
        this.totalToBeAsmStandardCost = totalToBeAsmStandardCost;
    }
}
