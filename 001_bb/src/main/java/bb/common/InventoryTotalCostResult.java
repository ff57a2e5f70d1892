/*
 * Holds the money totals of an inventory valuation at one date for seven stock groups (onhand, Qa,
 * Wip, Sip, whole inventory, on loan, STO), each valued three ways: by average cost, by standard
 * cost and by list price. It is a plain container, and each getter returns what its setter last
 * stored. No total is summed from the others here, so the whole-inventory figures are whatever the
 * caller set. Java serialization goes through private readObject and writeObject hooks that use
 * the default field handling.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Returns when we get inventory total cost report
 *
 */
public class InventoryTotalCostResult implements Serializable {
    /**
     * Every amount starts as null, the STO trio explicitly and the rest by default, and stays null
     * until set; code that adds or formats these totals must handle null, unlike the zero defaults
     * of the report row classes.
     */
    private BigDecimal totalOnhandAvgCost;
    private BigDecimal totalOnhandStdCost;
    private BigDecimal totalOnhandListPrice;
    private BigDecimal totalInQaAvgCost;
    private BigDecimal totalInQaStdCost;
    private BigDecimal totalInQaListPrice;
    private BigDecimal totalInWipAvgCost;
    private BigDecimal totalInWipStdCost;
    private BigDecimal totalInWipListPrice;
    private BigDecimal totalInSipStdCost;
    private BigDecimal totalInSipAvgCost;
    private BigDecimal totalInSipListPrice;
    private BigDecimal totalInventoryAvgCost;
    private BigDecimal totalInventoryStdCost;
    private BigDecimal totalInventoryListPrice;
    private BigDecimal totalOnLoanAvgCost;
    private BigDecimal totalOnLoanStdCost;
    private BigDecimal totalOnLoanListPrice;
    private BigDecimal totalInSTOAvgCost = null;
    private BigDecimal totalInSTOStdCost = null;
    private BigDecimal totalInSTOListPrice = null;

    /**
     * The Date is stored and returned by reference, so a caller that mutates the Date it passed to
     * setDate or got from getDate changes this object too.
     */
    private Date date;

    /**
     * Java serialization calls this private hook when reading; it only does the default read of
     * the non-transient fields, so the stream layout follows the field list, and any extra data
     * added after defaultReadObject must be read in the same order writeObject writes it.
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    /**
     * Counterpart of readObject, called when the object is serialized; it writes the default field
     * set, and because the runtime derives the stream version from the class's structure, adding
     * or changing fields or methods makes earlier serialized instances unreadable.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    public BigDecimal getTotalInQaAvgCost() {
        return totalInQaAvgCost;
    }

    public void setTotalInQaAvgCost(BigDecimal totalInQaAvgCost) {
        this.totalInQaAvgCost = totalInQaAvgCost;
    }

    public BigDecimal getTotalInQaListPrice() {
        return totalInQaListPrice;
    }

    public void setTotalInQaListPrice(BigDecimal totalInQaListPrice) {
        this.totalInQaListPrice = totalInQaListPrice;
    }

    public BigDecimal getTotalInQaStdCost() {
        return totalInQaStdCost;
    }

    public void setTotalInQaStdCost(BigDecimal totalInQaStdCost) {
        this.totalInQaStdCost = totalInQaStdCost;
    }

    public BigDecimal getTotalInSipAvgCost() {
        return totalInSipAvgCost;
    }

    public void setTotalInSipAvgCost(BigDecimal totalInSipAvgCost) {
        this.totalInSipAvgCost = totalInSipAvgCost;
    }

    public BigDecimal getTotalInSipListPrice() {
        return totalInSipListPrice;
    }

    public void setTotalInSipListPrice(BigDecimal totalInSipListPrice) {
        this.totalInSipListPrice = totalInSipListPrice;
    }

    public BigDecimal getTotalInSipStdCost() {
        return totalInSipStdCost;
    }

    public void setTotalInSipStdCost(BigDecimal totalInSipStdCost) {
        this.totalInSipStdCost = totalInSipStdCost;
    }

    public BigDecimal getTotalInventoryAvgCost() {
        return totalInventoryAvgCost;
    }

    public void setTotalInventoryAvgCost(BigDecimal totalInventoryAvgCost) {
        this.totalInventoryAvgCost = totalInventoryAvgCost;
    }

    public BigDecimal getTotalInventoryListPrice() {
        return totalInventoryListPrice;
    }

    public void setTotalInventoryListPrice(BigDecimal totalInventoryListPrice) {
        this.totalInventoryListPrice = totalInventoryListPrice;
    }

    public BigDecimal getTotalInventoryStdCost() {
        return totalInventoryStdCost;
    }

    public void setTotalInventoryStdCost(BigDecimal totalInventoryStdCost) {
        this.totalInventoryStdCost = totalInventoryStdCost;
    }

    public BigDecimal getTotalInWipAvgCost() {
        return totalInWipAvgCost;
    }

    public void setTotalInWipAvgCost(BigDecimal totalInWipAvgCost) {
        this.totalInWipAvgCost = totalInWipAvgCost;
    }

    public BigDecimal getTotalInWipListPrice() {
        return totalInWipListPrice;
    }

    public void setTotalInWipListPrice(BigDecimal totalInWipListPrice) {
        this.totalInWipListPrice = totalInWipListPrice;
    }

    public BigDecimal getTotalInWipStdCost() {
        return totalInWipStdCost;
    }

    public void setTotalInWipStdCost(BigDecimal totalInWipStdCost) {
        this.totalInWipStdCost = totalInWipStdCost;
    }

    public BigDecimal getTotalOnhandAvgCost() {
        return totalOnhandAvgCost;
    }

    public void setTotalOnhandAvgCost(BigDecimal totalOnhandAvgCost) {
        this.totalOnhandAvgCost = totalOnhandAvgCost;
    }

    public BigDecimal getTotalOnhandListPrice() {
        return totalOnhandListPrice;
    }

    public void setTotalOnhandListPrice(BigDecimal totalOnhandListPrice) {
        this.totalOnhandListPrice = totalOnhandListPrice;
    }

    public BigDecimal getTotalOnhandStdCost() {
        return totalOnhandStdCost;
    }

    public void setTotalOnhandStdCost(BigDecimal totalOnhandStdCost) {
        this.totalOnhandStdCost = totalOnhandStdCost;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public BigDecimal getTotalOnLoanAvgCost() {
        return totalOnLoanAvgCost;
    }

    public void setTotalOnLoanAvgCost(BigDecimal totalOnLoanAvgCost) {
        this.totalOnLoanAvgCost = totalOnLoanAvgCost;
    }

    public BigDecimal getTotalOnLoanListPrice() {
        return totalOnLoanListPrice;
    }

    public void setTotalOnLoanListPrice(BigDecimal totalOnLoanListPrice) {
        this.totalOnLoanListPrice = totalOnLoanListPrice;
    }

    public BigDecimal getTotalOnLoanStdCost() {
        return totalOnLoanStdCost;
    }

    public void setTotalOnLoanStdCost(BigDecimal totalOnLoanStdCost) {
        this.totalOnLoanStdCost = totalOnLoanStdCost;
    }

    public BigDecimal getTotalInSTOAvgCost() {
        return totalInSTOAvgCost;
    }

    public void setTotalInSTOAvgCost(BigDecimal totalInSTOAvgCost) {
        this.totalInSTOAvgCost = totalInSTOAvgCost;
    }

    public BigDecimal getTotalInSTOListPrice() {
        return totalInSTOListPrice;
    }

    public void setTotalInSTOListPrice(BigDecimal totalInSTOListPrice) {
        this.totalInSTOListPrice = totalInSTOListPrice;
    }

    public BigDecimal getTotalInSTOStdCost() {
        return totalInSTOStdCost;
    }

    public void setTotalInSTOStdCost(BigDecimal totalInSTOStdCost) {
        this.totalInSTOStdCost = totalInSTOStdCost;
    }
}
