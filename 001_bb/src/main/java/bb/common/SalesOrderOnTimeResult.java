/*
 * Collects headline sales-order figures for one currency across five periods: this month, last
 * month, the Fysical period, year to date and a twelve-month average. Each period has a due group
 * (total, item count, gross margin percent) and a shipped-on-time group (total, item count, gross
 * margin), giving thirty BigDecimal fields that are set and read one by one. Nothing is calculated
 * here, and every field, currency included, stays null until its setter runs, so readers must
 * handle null. The private serialization hooks only delegate to the default mechanism.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;

public class SalesOrderOnTimeResult implements Serializable {

    /**
     * One currency label covers every amount in the object; the class converts nothing, so each
     * figure set on an instance must already be in this currency.
     */
    private String currency;
    // Due Total
    private BigDecimal soDueTotalThisMonth;
    /**
     * Item counts are BigDecimal here, unlike the int counts in SalesOrderOnTimeItemResult, so
     * fractional values can be stored.
     */
    private BigDecimal soDueItemsThisMonth;
    /**
     * No scale or rounding is applied; whatever scale the caller's BigDecimal has is kept and
     * returned unchanged.
     */
    private BigDecimal grossMarginPctThisMonth;
    // Shipped Total
    private BigDecimal soShippedTotalOntimeThisMonth;
    private BigDecimal soShippedItemOntimeThisMonth;
    private BigDecimal grossMarginShippedOnTimeThisMonth;
    // Due Total
    private BigDecimal soDueTotalLastMonth;
    private BigDecimal soDueItemsLastMonth;
    private BigDecimal grossMarginPctLastMonth;
    // Shipped Total
    private BigDecimal soShippedTotalOntimeLastMonth;
    private BigDecimal soShippedItemOntimeLastMonth;
    private BigDecimal grossMarginShippedOnTimeLastMonth;
    // Due Total
    private BigDecimal soDueTotalFysical;
    private BigDecimal soDueItemsFysical;
    private BigDecimal grossMarginPctFysical;
    // Shipped Total
    private BigDecimal soShippedTotalOntimeFysical;
    private BigDecimal soShippedItemOntimeFysical;
    private BigDecimal grossMarginShippedOnTimeFysical;
    // Due Total
    private BigDecimal soDueTotalYtd;
    private BigDecimal soDueItemsYtd;
    private BigDecimal grossMarginPctYtd;
    // Shipped Total
    private BigDecimal soShippedTotalOntimeYtd;
    private BigDecimal soShippedItemOntimeYtd;
    private BigDecimal grossMarginShippedOnTimeYtd;
    // Due Total
    private BigDecimal soDueTotal12MonthAvg;
    private BigDecimal soDueItems12MonthAvg;
    private BigDecimal grossMarginPct12MonthAvg;
    // Shipped Total
    private BigDecimal soShippedTotalOntime12MonthAvg;
    private BigDecimal soShippedItemOntime12MonthAvg;
    private BigDecimal grossMarginShippedOnTime12MonthAvg;


    /**
     * Leaves every field null; no constructor takes values, so the object is filled only through
     * its thirty-one setters.
     */
    public SalesOrderOnTimeResult() {
    }

    /**
     * Java serialization finds this private method by its exact signature and calls it on
     * deserialization; it only runs defaultReadObject, so fields are restored the same way as with
     * no hook, and any extra reading has to come after that call.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();

    }

    /**
     * Must stay private with this exact signature to be invoked; it writes all non-transient
     * fields via defaultWriteObject, and anything extra written here has to be read back in
     * readObject in the same order.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    /**
     * The this-month setters come first; the other four periods follow grouped by measure, with
     * the periods in alphabetical order rather than time order.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSoDueTotalThisMonth(BigDecimal soDueTotalThisMonth) {
        this.soDueTotalThisMonth = soDueTotalThisMonth;
    }

    public void setSoDueItemsThisMonth(BigDecimal soDueItemsThisMonth) {
        this.soDueItemsThisMonth = soDueItemsThisMonth;
    }

    public void setGrossMarginPctThisMonth(BigDecimal grossMarginPctThisMonth) {
        this.grossMarginPctThisMonth = grossMarginPctThisMonth;
    }

    public void setSoShippedTotalOntimeThisMonth(BigDecimal soShippedTotalOntimeThisMonth) {
        this.soShippedTotalOntimeThisMonth = soShippedTotalOntimeThisMonth;
    }

    public void setSoShippedItemOntimeThisMonth(BigDecimal soShippedItemOntimeThisMonth) {
        this.soShippedItemOntimeThisMonth = soShippedItemOntimeThisMonth;
    }

    public void setGrossMarginShippedOnTimeThisMonth(BigDecimal grossMarginShippedOnTimeThisMonth) {
        this.grossMarginShippedOnTimeThisMonth = grossMarginShippedOnTimeThisMonth;
    }

    public void setGrossMarginPct12MonthAvg(BigDecimal grossMarginPct12MonthAvg) {
        this.grossMarginPct12MonthAvg = grossMarginPct12MonthAvg;
    }

    public void setGrossMarginPctFysical(BigDecimal grossMarginPctFysical) {
        this.grossMarginPctFysical = grossMarginPctFysical;
    }

    public void setGrossMarginPctLastMonth(BigDecimal grossMarginPctLastMonth) {
        this.grossMarginPctLastMonth = grossMarginPctLastMonth;
    }

    public void setGrossMarginPctYtd(BigDecimal grossMarginPctYtd) {
        this.grossMarginPctYtd = grossMarginPctYtd;
    }

    public void setGrossMarginShippedOnTime12MonthAvg(BigDecimal grossMarginShippedOnTime12MonthAvg) {
        this.grossMarginShippedOnTime12MonthAvg = grossMarginShippedOnTime12MonthAvg;
    }

    public void setGrossMarginShippedOnTimeFysical(BigDecimal grossMarginShippedOnTimeFysical) {
        this.grossMarginShippedOnTimeFysical = grossMarginShippedOnTimeFysical;
    }

    public void setGrossMarginShippedOnTimeLastMonth(BigDecimal grossMarginShippedOnTimeLastMonth) {
        this.grossMarginShippedOnTimeLastMonth = grossMarginShippedOnTimeLastMonth;
    }

    public void setGrossMarginShippedOnTimeYtd(BigDecimal grossMarginShippedOnTimeYtd) {
        this.grossMarginShippedOnTimeYtd = grossMarginShippedOnTimeYtd;
    }

    public void setSoDueItems12MonthAvg(BigDecimal soDueItems12MonthAvg) {
        this.soDueItems12MonthAvg = soDueItems12MonthAvg;
    }

    public void setSoDueItemsFysical(BigDecimal soDueItemsFysical) {
        this.soDueItemsFysical = soDueItemsFysical;
    }

    public void setSoDueItemsLastMonth(BigDecimal soDueItemsLastMonth) {
        this.soDueItemsLastMonth = soDueItemsLastMonth;
    }

    public void setSoDueItemsYtd(BigDecimal soDueItemsYtd) {
        this.soDueItemsYtd = soDueItemsYtd;
    }

    public void setSoDueTotal12MonthAvg(BigDecimal soDueTotal12MonthAvg) {
        this.soDueTotal12MonthAvg = soDueTotal12MonthAvg;
    }

    public void setSoDueTotalFysical(BigDecimal soDueTotalFysical) {
        this.soDueTotalFysical = soDueTotalFysical;
    }

    public void setSoDueTotalLastMonth(BigDecimal soDueTotalLastMonth) {
        this.soDueTotalLastMonth = soDueTotalLastMonth;
    }

    public void setSoDueTotalYtd(BigDecimal soDueTotalYtd) {
        this.soDueTotalYtd = soDueTotalYtd;
    }

    public void setSoShippedItemOntime12MonthAvg(BigDecimal soShippedItemOntime12MonthAvg) {
        this.soShippedItemOntime12MonthAvg = soShippedItemOntime12MonthAvg;
    }

    public void setSoShippedItemOntimeFysical(BigDecimal soShippedItemOntimeFysical) {
        this.soShippedItemOntimeFysical = soShippedItemOntimeFysical;
    }

    public void setSoShippedItemOntimeLastMonth(BigDecimal soShippedItemOntimeLastMonth) {
        this.soShippedItemOntimeLastMonth = soShippedItemOntimeLastMonth;
    }

    public void setSoShippedItemOntimeYtd(BigDecimal soShippedItemOntimeYtd) {
        this.soShippedItemOntimeYtd = soShippedItemOntimeYtd;
    }

    public void setSoShippedTotalOntime12MonthAvg(BigDecimal soShippedTotalOntime12MonthAvg) {
        this.soShippedTotalOntime12MonthAvg = soShippedTotalOntime12MonthAvg;
    }

    public void setSoShippedTotalOntimeFysical(BigDecimal soShippedTotalOntimeFysical) {
        this.soShippedTotalOntimeFysical = soShippedTotalOntimeFysical;
    }

    public void setSoShippedTotalOntimeLastMonth(BigDecimal soShippedTotalOntimeLastMonth) {
        this.soShippedTotalOntimeLastMonth = soShippedTotalOntimeLastMonth;
    }

    public void setSoShippedTotalOntimeYtd(BigDecimal soShippedTotalOntimeYtd) {
        this.soShippedTotalOntimeYtd = soShippedTotalOntimeYtd;
    }

    /**
     * Getters return the stored reference, which is null when unset; BigDecimal is immutable, so
     * returning it exposes no changeable state.
     */
    public String getCurrency() {
        return currency;
    }

    public BigDecimal getSoDueTotalThisMonth() {
        return soDueTotalThisMonth;
    }

    public BigDecimal getSoDueItemsThisMonth() {
        return soDueItemsThisMonth;
    }

    public BigDecimal getGrossMarginPctThisMonth() {
        return grossMarginPctThisMonth;
    }

    public BigDecimal getSoShippedTotalOntimeThisMonth() {
        return soShippedTotalOntimeThisMonth;
    }

    public BigDecimal getSoShippedItemOntimeThisMonth() {
        return soShippedItemOntimeThisMonth;
    }

    public BigDecimal getGrossMarginShippedOnTimeThisMonth() {
        return grossMarginShippedOnTimeThisMonth;
    }

    /**
     * From here each measure lists 12MonthAvg, Fysical, LastMonth and Ytd in that order, the same
     * sequence the setters use.
     */
    public BigDecimal getGrossMarginPct12MonthAvg() {
        return grossMarginPct12MonthAvg;
    }

    public BigDecimal getGrossMarginPctFysical() {
        return grossMarginPctFysical;
    }

    public BigDecimal getGrossMarginPctLastMonth() {
        return grossMarginPctLastMonth;
    }

    public BigDecimal getGrossMarginPctYtd() {
        return grossMarginPctYtd;
    }

    public BigDecimal getGrossMarginShippedOnTime12MonthAvg() {
        return grossMarginShippedOnTime12MonthAvg;
    }

    public BigDecimal getGrossMarginShippedOnTimeFysical() {
        return grossMarginShippedOnTimeFysical;
    }

    public BigDecimal getGrossMarginShippedOnTimeLastMonth() {
        return grossMarginShippedOnTimeLastMonth;
    }

    public BigDecimal getGrossMarginShippedOnTimeYtd() {
        return grossMarginShippedOnTimeYtd;
    }

    public BigDecimal getSoDueItems12MonthAvg() {
        return soDueItems12MonthAvg;
    }

    public BigDecimal getSoDueItemsFysical() {
        return soDueItemsFysical;
    }

    public BigDecimal getSoDueItemsLastMonth() {
        return soDueItemsLastMonth;
    }

    public BigDecimal getSoDueItemsYtd() {
        return soDueItemsYtd;
    }

    public BigDecimal getSoDueTotal12MonthAvg() {
        return soDueTotal12MonthAvg;
    }

    public BigDecimal getSoDueTotalFysical() {
        return soDueTotalFysical;
    }

    public BigDecimal getSoDueTotalLastMonth() {
        return soDueTotalLastMonth;
    }

    public BigDecimal getSoDueTotalYtd() {
        return soDueTotalYtd;
    }

    public BigDecimal getSoShippedItemOntime12MonthAvg() {
        return soShippedItemOntime12MonthAvg;
    }

    public BigDecimal getSoShippedItemOntimeFysical() {
        return soShippedItemOntimeFysical;
    }

    public BigDecimal getSoShippedItemOntimeLastMonth() {
        return soShippedItemOntimeLastMonth;
    }

    public BigDecimal getSoShippedItemOntimeYtd() {
        return soShippedItemOntimeYtd;
    }

    public BigDecimal getSoShippedTotalOntime12MonthAvg() {
        return soShippedTotalOntime12MonthAvg;
    }

    public BigDecimal getSoShippedTotalOntimeFysical() {
        return soShippedTotalOntimeFysical;
    }

    public BigDecimal getSoShippedTotalOntimeLastMonth() {
        return soShippedTotalOntimeLastMonth;
    }

    public BigDecimal getSoShippedTotalOntimeYtd() {
        return soShippedTotalOntimeYtd;
    }
}
