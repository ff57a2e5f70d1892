/*
 * Extends the basic part record with stock flags, revision, quantities by status, min and max
 * levels, usage figures and lead time as plain fields. None of the fields declared here has a
 * default, so after the no-argument constructor their getters return null until set. The custom
 * readObject and writeObject only run the default field serialization and add no extra data.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;

public class BB2PartInfo extends BB2PartBasicInfo implements Serializable {
    /**
     * These flags are free text; no set of allowed values is checked here.
     */
    private String dwg; // Has drawing
    private String bom; // Has BOM
    private String hold; // Is on hold


    private String rev;


    /**
     * Each quantity is set on its own; nothing here computes one from another, such as on-hand
     * minus demand.
     */
    private BigDecimal onhand; // Total quantity on hand
    private BigDecimal onorder; // Quantity on purchase order
    private BigDecimal ondemand; // Quantity on sales order
    private BigDecimal inWip; // Quantity in Work in Process
    private BigDecimal inSip; // Quantity in Ship in Process
    private BigDecimal inSit; // Quantity in Ship in Transit

    /**
     * minQty is not checked against maxQty, so a minimum above the maximum is stored as given.
     */
    private BigDecimal minQty; // Min qty
    private BigDecimal maxQty; //Max qty

    /**
     * yrUsage and qtrUsage are stored separately; neither is derived from the other.
     */
    private BigDecimal yrUsage;
    private BigDecimal qtrUsage;

    /**
     * Stored as a bare decimal with no unit attached.
     */
    private BigDecimal leadtime; // Lead time


    /**
     * Leaves every field declared here null.
     */
    public BB2PartInfo() {
    }

    public String getDwg() {
        return dwg;
    }

    public String getBom() {
        return bom;
    }

    public String getHold() {
        return hold;
    }

    public String getRev() {
        return rev;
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

    public BigDecimal getInWip() {
        return inWip;
    }

    public BigDecimal getInSip() {
        return inSip;
    }

    public BigDecimal getInSit() {
        return inSit;
    }

    public BigDecimal getMinQty() {
        return minQty;
    }

    public BigDecimal getMaxQty() {
        return maxQty;
    }

    public BigDecimal getYrUsage() {
        return yrUsage;
    }

    public BigDecimal getQtrUsage() {
        return qtrUsage;
    }

    public BigDecimal getLeadtime() {
        return leadtime;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    public void setBom(String bom) {
        this.bom = bom;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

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

    public void setInSip(BigDecimal inSip) {
        this.inSip = inSip;
    }

    public void setInSit(BigDecimal inSit) {
        this.inSit = inSit;
    }

    public void setMinQty(BigDecimal minQty) {
        this.minQty = minQty;
    }

    public void setMaxQty(BigDecimal maxQty) {
        this.maxQty = maxQty;
    }

    public void setYrUsage(BigDecimal yrUsage) {
        this.yrUsage = yrUsage;
    }

    public void setQtrUsage(BigDecimal qtrUsage) {
        this.qtrUsage = qtrUsage;
    }

    public void setLeadtime(BigDecimal leadtime) {
        this.leadtime = leadtime;
    }


    /**
     * Private with this exact signature so Java serialization finds and calls it; it only restores
     * the fields by the default mechanism.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
    }

    /**
     * Writes only the default fields, so readObject needs no matching custom reads.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }
}
