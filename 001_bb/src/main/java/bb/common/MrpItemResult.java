/*
 * Holds the MRP figures computed for one part as a plain serializable bean: a caller fills it
 * through the setters, and readers get the same values back through the getters. No method
 * computes or checks anything. Each setter keeps the exact reference it is given, so later changes
 * the caller makes to a passed list show through the getters. The quantity fields start at zero,
 * so they can be summed without null checks. The list fields and monthsInfo stay null until they
 * are set, so readers must check them.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class MrpItemResult implements Serializable {
    /**
     * Uses the default mechanism to read the fields back. No serialVersionUID is declared, so Java
     * computes one from the class shape, and adding or changing members makes streams from the
     * earlier shape fail with InvalidClassException.
     */
    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
       }
   /**
    * Default serialization writes every field. Each element placed in the lists and each nested
    * key or info object must therefore be serializable, or this throws NotSerializableException.
    */
   private void writeObject(ObjectOutputStream oos)
        throws IOException {
       oos.defaultWriteObject();
   }
   public void setPart(PartPK part){
       this.part=part;
   }
    /**
     * Stores the caller's list itself, not a copy, and does not check the element type, since raw
     * ArrayList is used throughout.
     */
    public void setPoOnOrderList(ArrayList poOnOrderList){
        this.poOnOrderList = poOnOrderList;
    }
    public void setWoOnOrderList(ArrayList woOnOrderList){
             this.woOnOrderList = woOnOrderList;
    }
    public void setSoOnDemandList(ArrayList soOnDemandList){
        this.soOnDemandList = soOnDemandList;
    }
    public void setStockOnDemandList(ArrayList stockOnDemandList){
        this.stockOnDemandList = stockOnDemandList;
    }
   public void setOrphanedSoOnDemandList(ArrayList orphanedSoOnDemandList){
       this.orphanedSoOnDemandList = orphanedSoOnDemandList;
   }
    public void setOrphanedWoOnDemandList(ArrayList orphanedWoOnDemandList){
          this.orphanedWoOnDemandList = orphanedWoOnDemandList;
      }

    public PartPK getPart(){
        return part;
    }
    public ArrayList getPoOnOrderList(){
        return poOnOrderList;
    }
    public ArrayList getWoOnOrderList(){
        return woOnOrderList;
    }
    public ArrayList getSoOnDemandList(){
        return soOnDemandList;
    }
    public ArrayList getStockOnDemandList(){
        return stockOnDemandList ;
    }
    public ArrayList getOrphanedSoOnDemandList(){
        return orphanedSoOnDemandList;
    }
    public ArrayList getOrphanedWoOnDemandList(){
         return orphanedWoOnDemandList;
     }

    /**
     * Keeps whatever value is passed. Passing null replaces the zero default, and arithmetic on
     * getMustOrder would then throw.
     */
    public void setMustOrder(BigDecimal mustOrder){
        this.mustOrder = mustOrder;
    }
    public void setMonthsInfo(LinkedList monthsInfo){
        this.monthsInfo = monthsInfo;
    }
    public void setShortItemPk(OrderPK shortItemPk){
        this.shortItemPk = shortItemPk;
    }
     public void setLateItemPk(OrderPK lateItemPk){
            this.lateItemPk = lateItemPk;
    }
     public void setPartBasicInfo(PartBasicInfo partBasicInfo){
         this.partBasicInfo = partBasicInfo;
     }
     public void setPartInventory(PartInventoryVO partInventory){
         this.partInventory = partInventory;
     }
     public BigDecimal getMustOrder(){
         return mustOrder;
     }
     /**
      * Returns the stored LinkedList itself, so a caller that edits it changes the state of this
      * result.
      */
     public LinkedList getMonthsInfo(){
         return monthsInfo;
     }
    public OrderPK getShortItemPk(){
        return shortItemPk;
    }
    public OrderPK getLateItemPk(){
           return lateItemPk;
   }
    public PartBasicInfo getPartBasicInfo(){
        return partBasicInfo;
    }
    public PartInventoryVO getPartInventory(){
        return partInventory;
    }
    public BigDecimal getMustOrderBefore() {
        return mustOrderBefore;
    }

    public void setMustOrderBefore(BigDecimal mustOrderBefore) {
        this.mustOrderBefore = mustOrderBefore;
    }

    public Date getBeforeDate() {
        return beforeDate;
    }

    /**
     * Setting this does not touch mustOrderBefore, so callers must keep the date and that quantity
     * in step themselves.
     */
    public void setBeforeDate(Date beforeDate) {
        this.beforeDate = beforeDate;
    }
    public BigDecimal getNotReviewedOnDemandQty() {
           return notReviewedOnDemandQty;
       }

       public void setNotReviewedOnDemandQty(BigDecimal notReviewedOnDemandQty) {
           this.notReviewedOnDemandQty = notReviewedOnDemandQty;
       }

       public BigDecimal getNotReviewedOnOrderQty() {
           return notReviewedOnOrderQty;
       }

       public void setNotReviewedOnOrderQty(BigDecimal notReviewedOnOrderQty) {
           this.notReviewedOnOrderQty = notReviewedOnOrderQty;
       }
       public ArrayList getPoNotApprovedOnOrderList() {
           return poNotApprovedOnOrderList;
       }

       public void setPoNotApprovedOnOrderList(ArrayList   poNotApprovedOnOrderList) {
           this.poNotApprovedOnOrderList = poNotApprovedOnOrderList;
       }

       public ArrayList getSoNotReviewedOnDemandList() {
           return soNotReviewedOnDemandList;
       }

       public void setSoNotReviewedOnDemandList(ArrayList soNotReviewedOnDemandList) {
           this.soNotReviewedOnDemandList = soNotReviewedOnDemandList;
       }

       public ArrayList getWoNotApprovedOnOrderList() {
           return woNotApprovedOnOrderList;
       }

       public void setWoNotApprovedOnOrderList(ArrayList  woNotApprovedOnOrderList) {
           this.woNotApprovedOnOrderList = woNotApprovedOnOrderList;
       }

       public ArrayList getSwsOnOrderList() {
           return swsOnOrderList;
       }

       public void setSwsOnOrderList(ArrayList swsOnOrderList) {
           this.swsOnOrderList = swsOnOrderList;
       }

       public BigDecimal getOnDemandQty() {
           return onDemandQty;
       }

       public void setOnDemandQty(BigDecimal onDemandQty) {
           this.onDemandQty = onDemandQty;
       }

       public ArrayList getDwoOnOrderList() {
           return dwoOnOrderList;
       }

       public void setDwoOnOrderList(ArrayList dwoOnOrderList) {
           this.dwoOnOrderList = dwoOnOrderList;
       }

       public ArrayList getDwoOnDemandList() {
           return dwoOnDemandList;
       }

       public void setDwoOnDemandList(ArrayList dwoOnDemandList) {
           this.dwoOnDemandList = dwoOnDemandList;
       }

       public ArrayList getNonproPickingOnDemandList() {
           return nonproPickingOnDemandList;
       }

       public void setNonproPickingOnDemandList(ArrayList nonproPickingOnDemandList) {
           this.nonproPickingOnDemandList = nonproPickingOnDemandList;
       }

     /**
      * Defaults to true. Nothing in this class reads the flag; it is only carried for the caller.
      */
     public boolean isByWoReqDate() {
        return byWoReqDate;
    }

    public void setByWoReqDate(boolean byWoReqDate) {
        this.byWoReqDate = byWoReqDate;
    }

    /**
     * The quantity fields start at BigDecimal.ZERO rather than null, so a result that was never
     * filled in reads as zero.
     */
    private BigDecimal notReviewedOnOrderQty = BigDecimal.ZERO;

       private BigDecimal notReviewedOnDemandQty = BigDecimal.ZERO;
    /**
     * The list fields start null, so each getter returns null until its matching setter has run.
     */
    private ArrayList poOnOrderList;
    private ArrayList woOnOrderList;
    private ArrayList swsOnOrderList;
    private ArrayList dwoOnOrderList;
    private ArrayList soOnDemandList;
    private ArrayList dwoOnDemandList;
    private ArrayList stockOnDemandList;
    private ArrayList poNotApprovedOnOrderList;
    private ArrayList woNotApprovedOnOrderList;
    private ArrayList soNotReviewedOnDemandList;
    private ArrayList orphanedSoOnDemandList;
    private ArrayList orphanedWoOnDemandList;
    private ArrayList nonproPickingOnDemandList;
    private BigDecimal onDemandQty = BigDecimal.ZERO;

    private BigDecimal mustOrder = BigDecimal.ZERO;
    private BigDecimal mustOrderBefore = BigDecimal.ZERO;
    /**
     * An explicit null means no cut-off date has been set.
     */
    private Date beforeDate = null;
    private OrderPK shortItemPk;
    private OrderPK lateItemPk;
    private PartPK part;
    private LinkedList monthsInfo;
    private PartBasicInfo partBasicInfo;
    private PartInventoryVO partInventory;
    private boolean byWoReqDate = true;

}
