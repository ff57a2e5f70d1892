/*
 * Extends the bill-item-with-part-info result with stock figures for one part: on hand, on order,
 * on demand, the inWip, inSip and inSit quantities, and a standard cost. Each is a BigDecimal that
 * starts at zero, and there is also a collection of on-hand locations that starts empty. Accessors
 * only store and return references; nothing here adds, checks or derives values. Any figure reads
 * zero until a setter runs, or null if a setter passes null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class BillItemOnHandWithPartInfoResult extends
        BillItemWithPartInfoResult implements Serializable {
    private BigDecimal onhand = BigDecimal.ZERO;

    private BigDecimal onorder = BigDecimal.ZERO;

    private BigDecimal ondemand = BigDecimal.ZERO;

    private BigDecimal stdCost = BigDecimal.ZERO;

    private BigDecimal inWip = BigDecimal.ZERO;

    private BigDecimal inSip = BigDecimal.ZERO;

    private BigDecimal inSit = BigDecimal.ZERO;

    /**
     * Raw collection, so its element type is not fixed here; the getter hands back this same list,
     * and a caller adding to it changes this result.
     */
    private Collection onhandLocation = new ArrayList();

    public void setOnhand(BigDecimal onhand) {
        this.onhand = onhand;
    }

    public void setOnorder(BigDecimal onorder) {
        this.onorder = onorder;
    }

    public void setOndemand(BigDecimal ondemand) {
        this.ondemand = ondemand;
    }

    public void setInWip(BigDecimal inWip) {
        this.inWip = inWip;
    }

    public BigDecimal getOnhand() {
        return onhand;
    }

    public BigDecimal getOnorder() {
        return onorder;
    }

    public BigDecimal getOndemand() {
        return ondemand;
    }

    public BigDecimal getStdCost() {
        return stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public BigDecimal getInWip() {
        return inWip;
    }

    public BigDecimal getInSip() {
        return inSip;
    }

    /**
     * @param inSip
     */
    public void setInSip(BigDecimal inSip) {
        this.inSip = inSip;
    }

    public BigDecimal getInSit() {
        return inSit;
    }

    /**
     * @param inSit
     */
    public void setInSit(BigDecimal inSit) {
        this.inSit = inSit;
    }

    public Collection getOnhandLocation() {
        return onhandLocation;
    }

    public void setOnhandLocation(Collection onhandLocation) {
        this.onhandLocation = onhandLocation;
    }
}
