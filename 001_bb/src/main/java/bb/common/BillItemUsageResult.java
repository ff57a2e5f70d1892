/*
 * Collects usage paths for one part and keeps running quantity totals. Each path passed to addItem
 * runs from its first element to this part. addItem fills each element's usageQty as a running
 * product of itemQty, then adds the last element's usageQty to totalQty and, by its spare-part
 * mark, to spareQty or fixedQty, before storing the path. addItems repeats this for each path, and
 * getItems iterates the stored paths.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 物品用途信息
 * 
 */
public class BillItemUsageResult extends PartBasicInfo implements Serializable {
    private BigDecimal fixedQty = BigDecimal.ZERO;

    private BigDecimal spareQty = BigDecimal.ZERO;
    
    private BigDecimal totalQty = BigDecimal.ZERO;

    private BigDecimal listPrice = BigDecimal.ZERO;

    private BigDecimal averageCost = BigDecimal.ZERO;

    private BigDecimal standardCost = BigDecimal.ZERO;

    /**
     * Holds only paths that passed every check in addItem, so its entries match the totals above.
     */
    private ArrayList<ArrayList<BillItemUsagePathResult>> items = new ArrayList<ArrayList<BillItemUsagePathResult>>();

    // 此件可以使用在哪些ECN中
    private List<EngineeringChangeListResult> ecnList = new ArrayList<EngineeringChangeListResult>();

    // 此件可以使用在哪些ECR中
    private List<EngineeringChangeRequestListResult> ecrList = new ArrayList<EngineeringChangeRequestListResult>();

    public List<EngineeringChangeListResult> getEcnList() {
        return ecnList;
    }

    public void setEcnList(List<EngineeringChangeListResult> ecnList) {
        this.ecnList = ecnList;
    }

    public List<EngineeringChangeRequestListResult> getEcrList() {
        return ecrList;
    }

    public void setEcrList(List<EngineeringChangeRequestListResult> ecrList) {
        this.ecrList = ecrList;
    }

    public BigDecimal getFixedQty() {
        return fixedQty;
    }

    public void setFixedQty(BigDecimal fixedQty) {
        this.fixedQty = fixedQty;
    }

    public BigDecimal getSpareQty() {
        return spareQty;
    }

    public void setSpareQty(BigDecimal spareQty) {
        this.spareQty = spareQty;
    }

    public BigDecimal getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(BigDecimal averageCost) {
        this.averageCost = averageCost;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getStandardCost() {
        return standardCost;
    }

    public void setStandardCost(BigDecimal standardCost) {
        this.standardCost = standardCost;
    }

    public BigDecimal getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(BigDecimal totalQty) {
        this.totalQty = totalQty;
    }

    /**
     * 加入单条路径记录
     */
    public void addItem(ArrayList<BillItemUsagePathResult> item) {
        // A path needs at least two elements; null, empty or single-element paths are ignored and
        // change no total.
        if (item == null || item.size() <= 1) {
            return;
        }
        BillItemUsagePathResult l = item.get(0);
        if (l == null) {
            return;
        }
        // The first element's own itemQty is never read; it anchors the product at one.
        l.setUsageQty(BigDecimal.ONE);
        BillItemUsagePathResult t = null;

        for (int i = 1; i < item.size(); i++) {
            t = item.get(i);
            // A null element stops the method; elements before it keep their new usageQty, but the
            // path is not stored and no total changes.
            if (t == null) {
                return;
            } else {
                // Example: itemQty 2 then 3 after the first element gives usageQty 2 then 6; a
                // null itemQty throws here.
                t.setUsageQty(l.getUsageQty().multiply(t.getItemQty()));
                l = t;
            }
        }
        
        // Here t is the last element and is non-null, since the loop ran at least once and returns
        // on null. A non-blank spare mark sends the 6 from the example to spareQty; a blank or
        // null mark sends it to fixedQty.
        if (t.getSparePart() != null && !"".equals(t.getSparePart().trim())) {
            spareQty = spareQty.add(t.getUsageQty());
        } else {
            fixedQty = fixedQty.add(t.getUsageQty());
        }
        totalQty = totalQty.add(t.getUsageQty());
        items.add(item);
    }

    /**
     * 包含所有路径的集合
     * 
     */
    public Iterator<ArrayList<BillItemUsagePathResult>> getItems() {
        return items.iterator();
    }


    /**             
     * 加入多条路径记录
     */
    public void addItems(ArrayList<ArrayList<BillItemUsagePathResult>> items) {
        if (items == null || items.size() == 0) {
            return;
        } else {
            for (ArrayList<BillItemUsagePathResult> i : items) {
                addItem(i);
            }
        }
    }
}
