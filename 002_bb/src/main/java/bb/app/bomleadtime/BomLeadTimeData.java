/*
 * Value holder for a BOM result and three boolean options, rollUpBuy, considerQty and sumChild,
 * which all default to false. The getters and setters only read and write the fields. The fields
 * are package-private, so classes in bb.app.bomleadtime can also reach them directly.
 */
package bb.app.bomleadtime;

import bb.common.BillWithPartInfoResult;

public class BomLeadTimeData {
    BillWithPartInfoResult vo = null;
    boolean rollUpBuy = false;
    boolean considerQty = false;
    boolean sumChild = false;

    public BomLeadTimeData() {

    }

    public boolean isConsiderQty() {
        return considerQty;
    }

    public void setConsiderQty(boolean considerQty) {
        this.considerQty = considerQty;
    }

    public boolean isRollUpBuy() {
        return rollUpBuy;
    }

    public void setRollUpBuy(boolean rollUpBuy) {
        this.rollUpBuy = rollUpBuy;
    }

    public boolean isSumChild() {
        return sumChild;
    }

    public void setSumChild(boolean sumChild) {
        this.sumChild = sumChild;
    }

    public BillWithPartInfoResult getVo() {
        return vo;
    }

    public void setVo(BillWithPartInfoResult vo) {
        this.vo = vo;
    }
}
