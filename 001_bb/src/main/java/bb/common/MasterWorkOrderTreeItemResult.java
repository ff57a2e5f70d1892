/*
 * Extends a bill-item on-hand result with work-order quantities (setup, order, issued) and two
 * status flags, as an item of a master work order tree. The copy constructor lifts an existing
 * base result into this type by copying its properties one setter at a time. The added quantities
 * stay at zero and the flags stay false until the caller sets them.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class MasterWorkOrderTreeItemResult extends BillItemOnHandWithPartInfoResult implements Serializable
{
  /**
   * The three quantities start at zero and the copy constructor does not touch them, so a copied
   * item reports no setup, order or issued quantity until they are set.
   */
  private BigDecimal setupQty=BigDecimal.ZERO;
  private BigDecimal orderQty=BigDecimal.ZERO;
  private BigDecimal issuedQty=BigDecimal.ZERO;
  private boolean alreadySetup=false;
  private boolean orphan=false;
 
  /**
   * Leaves every inherited property at the base class defaults.
   */
  public MasterWorkOrderTreeItemResult(){}

  /**
   * Copies only the base properties named below; superResult must not be null, or the first getter
   * call throws NullPointerException. A base property without a line here is not carried over.
   */
  public MasterWorkOrderTreeItemResult(BillItemOnHandWithPartInfoResult superResult){
    this.setBill(superResult.getBill());
    this.setBillItemPk(superResult.getBillItemPk());
    this.setBuyerCode(superResult.getBuyerCode());
    this.setCommodityCode(superResult.getCommodityCode());
    this.setDescription(superResult.getDescription());
    this.setDrawing(superResult.getDrawing());
    this.setHold(superResult.getHold());
    this.setInSip(superResult.getInSip());
    this.setInSit(superResult.getInSit());
    this.setInWip(superResult.getInWip());
    this.setMakeBuy(superResult.getMakeBuy());
    // Fills material from getMaterial, so material keeps the source material value.
    this.setMaterial(superResult.getMaterial());
    this.setModelNumber(superResult.getModelNumber());
    this.setOndemand(superResult.getOndemand());
    this.setOnorder(superResult.getOnorder());
    this.setOnhand(superResult.getOnhand());
    this.setPartPk(superResult.getPartPk());
    this.setPartQuantity(superResult.getPartQuantity());
    this.setPartUnit(superResult.getPartUnit());
    this.setRevision(superResult.getRevision());
    this.setTraceable(superResult.getTraceable());
    this.setTraceableLevel(superResult.getTraceableLevel());
    this.setWeight(superResult.getWeight());
    this.setWeightUnit(superResult.getWeightUnit());
    this.setWi(superResult.getWi());
    this.setDetectionStandard(superResult.getDetectionStandard());

  }

  public boolean isAlreadySetup() {
    return alreadySetup;
  }

  public void setAlreadySetup(boolean alreadySetup) {
    this.alreadySetup = alreadySetup;
  }
  public BigDecimal getOrderQty() {
    return orderQty;
  }

  public void setOrderQty(BigDecimal orderQty) {
    this.orderQty = orderQty;
  }

  public BigDecimal getSetupQty() {
    return setupQty;
  }

  public void setSetupQty(BigDecimal setupQty) {
    this.setupQty = setupQty;
  }

  public BigDecimal getIssuedQty() {
    return issuedQty;
  }

  public void setIssuedQty(BigDecimal issuedQty) {
    this.issuedQty = issuedQty;
  }

  public boolean isOrphan() {
    return orphan;
  }

  public void setOrphan(boolean orphan) {
    this.orphan = orphan;
  }
}
