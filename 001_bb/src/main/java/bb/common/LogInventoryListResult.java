package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Log Inventory unit ListResult
.*/
public class LogInventoryListResult implements Serializable {

    /** Order by attributes.
     */
    public static final String ORDER_BY_PARTNUMBER = "log.partNumber";
    /**
     * Sort by date maps to log.lastChangeDate and employee to log.lastChangeUser, not to columns
     * of the same names.
     */
    public static final String ORDER_BY_DATE = "log.lastChangeDate";
    public static final String ORDER_BY_EMPLOYEE = "log.lastChangeUser";
    public static final String ORDER_BY_INQTY = "log.inQty";
    public static final String ORDER_BY_INCOST = "log.inCost";
    public static final String ORDER_BY_OUTQTY = "log.outQty";
    public static final String ORDER_BY_OUTCOST = "log.outCost";
    public static final String ORDER_BY_NEWONHAND = "log.newOnhand";
    public static final String ORDER_BY_OLDONHAND = "log.oldOnhand";
    public static final String ORDER_BY_NEWINQA = "log.newInQA";
    public static final String ORDER_BY_OLDINQA = "log.oldInQA";
    public static final String ORDER_BY_NEWSIP = "log.newSip";
    public static final String ORDER_BY_OLDSIP = "log.oldSip";
    public static final String ORDER_BY_NEWSIT = "log.newSit";
    public static final String ORDER_BY_OLDSIT = "log.oldSit";
    public static final String ORDER_BY_NEWWIP = "log.newWip";
    public static final String ORDER_BY_OLDWIP = "log.oldWip";
    public static final String ORDER_BY_NEWINTO = "log.newInTO";
    public static final String ORDER_BY_OLDINTO = "log.oldInTO";
    public static final String ORDER_BY_NEWCOST = "log.newCost";
    public static final String ORDER_BY_OLDCOST = "log.oldCost";
    public static final String ORDER_BY_REFDOC1 = "log.refDoc1";
    public static final String ORDER_BY_REFDOC2 = "log.refDoc2";
    public static final String ORDER_BY_LOCATION = "log.location";
    public static final String ORDER_BY_PORELATEDOC = "log.poRelateDoc";
    public static final String ORDER_BY_POVENDER = "log.poVender";
    public static final String ORDER_BY_DESCRIPTION = "ps.description";

    /** Part number. */
    private String partNumber = "";
    /** part type. (P/I)*/
    private String partType = "";
    /** tables where it comes from.*/
    private String partFrom = "";
    /** Login Employee. */
    private String employee = "";
    /** date of this operation.*/
    private Date date = BB2TimeFactory.getBB2Time();
    /** In quantity. */
    private BigDecimal inQty = BigDecimal.ZERO;
    /** In cost.*/
    private BigDecimal inCost = BigDecimal.ZERO;
    /** Out quantity. */
    private BigDecimal outQty = BigDecimal.ZERO;
    /** out cost.*/
    private BigDecimal outCost = BigDecimal.ZERO;
    /** New onhand.*/
    private BigDecimal newOnhand = BigDecimal.ZERO;
    /** Old onhand.*/
    private BigDecimal oldOnhand = BigDecimal.ZERO;
    /** New InQA .*/
    private BigDecimal newInQA = BigDecimal.ZERO;
    /** Old InQA.*/
    private BigDecimal oldInQA = BigDecimal.ZERO;
    /** New sip.*/
    private BigDecimal newSip = BigDecimal.ZERO;
    /** Old sip.*/
    private BigDecimal oldSip = BigDecimal.ZERO;
    /** New sit.*/
    private BigDecimal newSit = BigDecimal.ZERO;
    /** Old sit.*/
    private BigDecimal oldSit = BigDecimal.ZERO;
    /** New wip.*/
    private BigDecimal newWip = BigDecimal.ZERO;
    /** Old wip.*/
    private BigDecimal oldWip = BigDecimal.ZERO;
    /** New InTO.*/
    private BigDecimal newInTO = BigDecimal.ZERO;
    /** Old InTO.*/
    private BigDecimal oldInTO = BigDecimal.ZERO;
    /** New Cost.*/
    private BigDecimal newCost = BigDecimal.ZERO;
    /** Old Cost.*/
    private BigDecimal oldCost = BigDecimal.ZERO;
    /** reference document 1.*/
    private String refDoc1 = "";
    /** reference document 2.*/
    private String refDoc2 = "";
    /** description.*/
    private String description = "";
    /** location.*/
    private String location = "";
    /** poRelateDoc.*/
    private String poRelateDoc = "";
    /** poVender.*/
    private String poVender = "";



    /**
     Default constructor.
     */
    public LogInventoryListResult() {
        super();
    }
    /** @return :  partNumber.*/
    public String getPartNumber() {
        return partNumber;
    }
    /** @param partNumber : partNumber to set.*/
    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    /** @return :  partType.*/
    public String getPartType() {
        return partType;
    }
    /** @param partType : partType to set.*/
    public void setPartType(String partType) {
        this.partType = partType;
    }
    /** @return :  partFrom.*/
    public String getPartFrom() {
        return partFrom;
    }
    /** @param partFrom : partFrom to set.*/
    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }
    /** @return :  employee.*/
    public String getEmployee() {
        return employee;
    }
    /** @param employee : employee to set.*/
    public void setEmployee(String employee) {
        this.employee = employee;
    }
    /** @return :  date.*/
    public Date getDate() {
        return date;
    }
    /** @param date : date to set.*/
    public void setDate(Date date) {
        this.date = date;
    }
    /** @return :  inqty.*/
    public BigDecimal getInQty() {
        return inQty;
    }
    /** @param inqty : inqty to set.*/
    public void setInQty(BigDecimal inqty) {
        this.inQty = inqty;
    }
    /** @return :  incost.*/
    public BigDecimal getInCost() {
        return inCost;
    }
    /** @param incost : incost to set.*/
    public void setInCost(BigDecimal incost) {
        this.inCost = incost;
    }
    /** @return :  outqty.*/
    public BigDecimal getOutQty() {
        return outQty;
    }
    /** @param outqty : outqty to set.*/
    public void setOutQty(BigDecimal outqty) {
        this.outQty = outqty;
    }
    /** @return :  outCost.*/
    public BigDecimal getOutCost() {
        return outCost;
    }
    /** @param outCost : outCost to set.*/
    public void setOutCost(BigDecimal outCost) {
        this.outCost = outCost;
    }
    /** @return :  newOnhand.*/
    public BigDecimal getNewOnhand() {
        return newOnhand;
    }
    /** @param newOnhand : newOnhand to set.*/
    public void setNewOnhand(BigDecimal newOnhand) {
        this.newOnhand = newOnhand;
    }
    /** @return :  oldOnhand.*/
    public BigDecimal getOldOnhand() {
        return oldOnhand;
    }
    /** @param oldOnhand : oldOnhand to set.*/
    public void setOldOnhand(BigDecimal oldOnhand) {
        this.oldOnhand = oldOnhand;
    }
    /** @return :  newCost.*/
    public BigDecimal getNewCost() {
        return newCost;
    }
    /** @param newCost : newCost to set.*/
    public void setNewCost(BigDecimal newCost) {
        this.newCost = newCost;
    }
    /** @return :  oldCost.*/
    public BigDecimal getOldCost() {
        return oldCost;
    }
    /** @param oldCost : oldCost to set.*/
    public void setOldCost(BigDecimal oldCost) {
        this.oldCost = oldCost;
    }
    /** @return :  refDoc1.*/
    public String getRefDoc1() {
        return refDoc1;
    }
    /** @param refDoc1 : refDoc1 to set.*/
    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }
    /** @return :  refDoc2.*/
    public String getRefDoc2() {
        return refDoc2;
    }
    /** @return :  description.*/
    public String getDescription() {
        return description;
    }
    /** @param refDoc2 : refDoc2 to set.*/
    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }
    /** @param description : description to set.*/
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Read object.
     * @param ois : stream
     * @throws IOException : exception
     * @throws ClassNotFoundException : exception
     */
    private void readObject(final ObjectInputStream ois)
    throws IOException, ClassNotFoundException {
        // Default serialization only; kept explicit so field handling can be changed here later.
        ois.defaultReadObject();
    }

    /**
     * write Object.
     * @param oos : stream
     * @throws IOException : exception
     */
    private void writeObject(final ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }
    /** @return :  newInQA.*/
    public BigDecimal getNewInQA() {
        return newInQA;
    }
    /** @param newInQA : newInQA to set.*/
    public void setNewInQA(BigDecimal newInQA) {
        this.newInQA = newInQA;
    }
    /** @return :  oldInQA.*/
    public BigDecimal getOldInQA() {
        return oldInQA;
    }
    /** @param oldInQA : oldInQA to set.*/
    public void setOldInQA(BigDecimal oldInQA) {
        this.oldInQA = oldInQA;
    }
    /** @return :  newSip.*/
    public BigDecimal getNewSip() {
        return newSip;
    }
    /** @param newSip : newSip to set.*/
    public void setNewSip(BigDecimal newSip) {
        this.newSip = newSip;
    }
    /** @return :  oldSip.*/
    public BigDecimal getOldSip() {
        return oldSip;
    }
    /** @param oldSip : oldSip to set.*/
    public void setOldSip(BigDecimal oldSip) {
        this.oldSip = oldSip;
    }
    /** @return :  newSit.*/
    public BigDecimal getNewSit() {
        return newSit;
    }
    /** @param newSit : newSit to set.*/
    public void setNewSit(BigDecimal newSit) {
        this.newSit = newSit;
    }
    /** @return :  oldSit.*/
    public BigDecimal getOldSit() {
        return oldSit;
    }
    /** @param oldSit : oldSit to set.*/
    public void setOldSit(BigDecimal oldSit) {
        this.oldSit = oldSit;
    }
    /** @return :  location.*/
    public String getLocation() {
        return location;
    }
    /** @param location : location to set.*/
    public void setLocation(String location) {
        this.location = location;
    }
    /** @return :  poRelateDoc.*/
    public String getPoRelateDoc() {
        return poRelateDoc;
    }
    /** @param poRelateDoc : poRelateDoc to set.*/
    public void setPoRelateDoc(String poRelateDoc) {
        this.poRelateDoc = poRelateDoc;
    }
    /** @return :  poVender.*/
    public String getPoVender() {
        return poVender;
    }
    /** @param poVender : poVender to set.*/
    public void setPoVender(String poVender) {
        this.poVender = poVender;
    }
    /** @return :  qty.*/
    public BigDecimal getQty() {
        // Net movement, in minus out; with in 5 and out 2 it gives 3, and a negative value means
        // stock went out. Throws if either is set to null.
        return inQty.subtract(outQty);
    }
    /** @return :  cost.*/
    public BigDecimal getCost() {
        // Picks inCost when it is above zero, else outCost; with inCost 0 and outCost 7.5 the
        // result is 7.5, and a negative inCost also falls through to outCost.
        return inCost.compareTo(BigDecimal.ZERO) > 0 ? inCost : outCost;
    }
    /** @return :  newWip.*/
    public BigDecimal getNewWip() {
        return newWip;
    }
    /** @param newWip : newWip to set.*/
    public void setNewWip(BigDecimal newWip) {
        this.newWip = newWip;
    }
    /** @return :  oldWip.*/
    public BigDecimal getOldWip() {
        return oldWip;
    }
    /** @param oldWip : oldWip to set.*/
    public void setOldWip(BigDecimal oldWip) {
        this.oldWip = oldWip;
    }
    /** @return :  newInTO.*/
    public BigDecimal getNewInTO() {
        return newInTO;
    }
    /** @param newInTO : newInTO to set.*/
    public void setNewInTO(BigDecimal newInTO) {
        this.newInTO = newInTO;
    }
    /** @return :  oldInTO.*/
    public BigDecimal getOldInTO() {
        return oldInTO;
    }
    /** @param oldInTO : oldInTO to set.*/
    public void setOldInTO(BigDecimal oldInTO) {
        this.oldInTO = oldInTO;
    }
}
