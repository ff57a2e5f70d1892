/*
 * Holds one result of twenty-one values: a currency string plus four groups of figures, each kept
 * for five periods named this month, last month, fiscal year, year to date and 12-month average.
 * The duePOTotal and ontimeReceiverTotal groups are BigDecimal amounts, and the
 * ontimeReceiverItems and duePOItem groups are Integer counts. Each value starts at zero or the
 * empty string, is filled through its own setter and read back unchanged through its matching
 * getter. No method computes, compares or links one value to another, and the object serializes
 * with the default mechanism.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;

public class PurchaseOrderOnTimeResult implements Serializable{
	
	/**
	 * Starts as the empty string rather than null, so a result whose currency was never set still
	 * returns a non-null String.
	 */
	private String currency = "";
	
	/**
	 * Amounts default to BigDecimal.ZERO, so a caller can add or compare them without a null check
	 * as long as no setter was given null.
	 */
	private BigDecimal duePOTotalofThisMonth = BigDecimal.ZERO;
	
	/**
	 * Counts are boxed Integers starting at 0, kept apart from the amount of the same period;
	 * nothing here checks that a count and its amount agree.
	 */
	private Integer ontimeReceiverItemsofThisMonth = 0;

	private BigDecimal duePOTotalofLastMonth = BigDecimal.ZERO;

	private BigDecimal duePOTotalofFiscalYear = BigDecimal.ZERO;
	
	private BigDecimal duePOTotalofYtd = BigDecimal.ZERO;
	
	/**
	 * The 12-month average is stored as given; no averaging or rounding happens in this class, so
	 * its producer decides both.
	 */
	private BigDecimal duePOTotalof12MonthAvg = BigDecimal.ZERO;
	
	private Integer ontimeReceiverItemsofLastMonth = 0;
	
	private Integer ontimeReceiverItemsofFiscalYear = 0;

	private Integer ontimeReceiverItemsofYtd = 0;	
	
	/**
	 * As an Integer this average cannot hold a fraction: 25 items over 12 months gives 2.083,
	 * which the caller must round to a whole number before setting it.
	 */
	private Integer ontimeReceiverItemsof12MonthAvg = 0;

	private Integer duePOItemOfThisMonth = 0;
	
	private Integer duePOItemOfLastMonth = 0;
	
	private Integer duePOItemOfFiscalYear = 0;
	
	private Integer duePOItemOfYtd = 0;
	
	private Integer duePOItemOf12MonthAvg = 0;
	
	private BigDecimal ontimeReceiverTotalOfThisMonth  = BigDecimal.ZERO;
	
	private BigDecimal ontimeReceiverTotalOfLastMonth = BigDecimal.ZERO;

	private BigDecimal ontimeReceiverTotalOfFiscalYear = BigDecimal.ZERO;
	
	private BigDecimal ontimeReceiverTotalOfYtd = BigDecimal.ZERO;
	
	private BigDecimal ontimeReceiverTotalOf12MonthAvg = BigDecimal.ZERO;
	
	/**
	 * Only delegates to defaultReadObject, so every field is restored exactly as the default
	 * mechanism would; any extra reading added later must come after that call and follow the
	 * order used in writeObject.
	 */
	private void readObject(ObjectInputStream ois) 
		throws IOException, ClassNotFoundException
	{
		ois.defaultReadObject();
	}

	/**
	 * Mirror of readObject: anything written after defaultWriteObject must be read back there in
	 * the same order, or deserialization reads the wrong values.
	 */
	private void writeObject(ObjectOutputStream oos)
		throws IOException
	{
		oos.defaultWriteObject();
	}

	/**
	 * Leaves every field initializer in effect, so a new instance reports zero for all figures and
	 * an empty currency.
	 */
	public PurchaseOrderOnTimeResult() {
		
	}

	/**
	 * Accepts null without a check, as every setter below does; a null stored this way replaces
	 * the zero or empty default and is returned by the matching getter.
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDuePOTotalofThisMonth(BigDecimal duePOTotalofThisMonth) {
		this.duePOTotalofThisMonth = duePOTotalofThisMonth;
	}

	public void setOntimeReceiverItemsofThisMonth(Integer ontimeReceiverItemsofThisMonth) {
		this.ontimeReceiverItemsofThisMonth = ontimeReceiverItemsofThisMonth;
	}

	public void setDuePOTotalofLastMonth(BigDecimal duePOTotalofLastMonth) {
		this.duePOTotalofLastMonth = duePOTotalofLastMonth;
	}

	public void setDuePOTotalofFiscalYear(BigDecimal duePOTotalofFiscalYear) {
		this.duePOTotalofFiscalYear = duePOTotalofFiscalYear;
	}

	public void setDuePOTotalofYtd(BigDecimal duePOTotalofYtd) {
		this.duePOTotalofYtd = duePOTotalofYtd;
	}

	public void setDuePOTotalof12MonthAvg(BigDecimal duePOTotalof12MonthAvg) {
		this.duePOTotalof12MonthAvg = duePOTotalof12MonthAvg;
	}

	public void setOntimeReceiverItemsofLastMonth(
			Integer ontimeReceiverItemsofLastMonth) {
		this.ontimeReceiverItemsofLastMonth = ontimeReceiverItemsofLastMonth;
	}

	public void setOntimeReceiverItemsofFiscalYear(
			Integer ontimeReceiverItemsofFiscalYear) {
		this.ontimeReceiverItemsofFiscalYear = ontimeReceiverItemsofFiscalYear;
	}

	public void setOntimeReceiverItemsofYtd(Integer ontimeReceiverItemsofYtd) {
		this.ontimeReceiverItemsofYtd = ontimeReceiverItemsofYtd;
	}

	public void setOntimeReceiverItemsof12MonthAvg(
			Integer ontimeReceiverItemsof12MonthAvg) {
		this.ontimeReceiverItemsof12MonthAvg = ontimeReceiverItemsof12MonthAvg;
	}

	public void setDuePOItemOfThisMonth(Integer duePOItemOfThisMonth) {
		this.duePOItemOfThisMonth = duePOItemOfThisMonth;
	}

	public void setDuePOItemOfLastMonth(Integer duePOItemOfLastMonth) {
		this.duePOItemOfLastMonth = duePOItemOfLastMonth;
	}

	public void setDuePOItemOfFiscalYear(Integer duePOItemOfFiscalYear) {
		this.duePOItemOfFiscalYear = duePOItemOfFiscalYear;
	}

	public void setDuePOItemOfYtd(Integer duePOItemOfYtd) {
		this.duePOItemOfYtd = duePOItemOfYtd;
	}

	public void setDuePOItemOf12MonthAvg(Integer duePOItemOf12MonthAvg) {
		this.duePOItemOf12MonthAvg = duePOItemOf12MonthAvg;
	}

	public void setOntimeReceiverTotalOfThisMonth(
			BigDecimal ontimeReceiverTotalOfThisMonth) {
		this.ontimeReceiverTotalOfThisMonth = ontimeReceiverTotalOfThisMonth;
	}

	public void setOntimeReceiverTotalOfLastMonth(
			BigDecimal ontimeReceiverTotalOfLastMonth) {
		this.ontimeReceiverTotalOfLastMonth = ontimeReceiverTotalOfLastMonth;
	}

	public void setOntimeReceiverTotalOfFiscalYear(
			BigDecimal ontimeReceiverTotalOfFiscalYear) {
		this.ontimeReceiverTotalOfFiscalYear = ontimeReceiverTotalOfFiscalYear;
	}

	public void setOntimeReceiverTotalOfYtd(BigDecimal ontimeReceiverTotalOfYtd) {
		this.ontimeReceiverTotalOfYtd = ontimeReceiverTotalOfYtd;
	}

	public void setOntimeReceiverTotalOf12MonthAvg(
			BigDecimal ontimeReceiverTotalOf12MonthAvg) {
		this.ontimeReceiverTotalOf12MonthAvg = ontimeReceiverTotalOf12MonthAvg;
	}

	public String getCurrency() {
		return currency;
	}

	/**
	 * Hands out the stored reference itself; BigDecimal is immutable, so callers cannot change
	 * this object's state through it.
	 */
	public BigDecimal getDuePOTotalofThisMonth() {
		return duePOTotalofThisMonth;
	}

	public Integer getOntimeReceiverItemsofThisMonth() {
		return ontimeReceiverItemsofThisMonth;
	}

	public BigDecimal getDuePOTotalofLastMonth() {
		return duePOTotalofLastMonth;
	}

	public BigDecimal getDuePOTotalofFiscalYear() {
		return duePOTotalofFiscalYear;
	}

	public BigDecimal getDuePOTotalofYtd() {
		return duePOTotalofYtd;
	}

	public BigDecimal getDuePOTotalof12MonthAvg() {
		return duePOTotalof12MonthAvg;
	}

	public Integer getOntimeReceiverItemsofLastMonth() {
		return ontimeReceiverItemsofLastMonth;
	}

	public Integer getOntimeReceiverItemsofFiscalYear() {
		return ontimeReceiverItemsofFiscalYear;
	}

	public Integer getOntimeReceiverItemsofYtd() {
		return ontimeReceiverItemsofYtd;
	}

	public Integer getOntimeReceiverItemsof12MonthAvg() {
		return ontimeReceiverItemsof12MonthAvg;
	}

	public Integer getDuePOItemOfThisMonth() {
		return duePOItemOfThisMonth;
	}

	public Integer getDuePOItemOfLastMonth() {
		return duePOItemOfLastMonth;
	}

	public Integer getDuePOItemOfFiscalYear() {
		return duePOItemOfFiscalYear;
	}

	public Integer getDuePOItemOfYtd() {
		return duePOItemOfYtd;
	}

	public Integer getDuePOItemOf12MonthAvg() {
		return duePOItemOf12MonthAvg;
	}

	public BigDecimal getOntimeReceiverTotalOfThisMonth() {
		return ontimeReceiverTotalOfThisMonth;
	}

	public BigDecimal getOntimeReceiverTotalOfLastMonth() {
		return ontimeReceiverTotalOfLastMonth;
	}

	public BigDecimal getOntimeReceiverTotalOfFiscalYear() {
		return ontimeReceiverTotalOfFiscalYear;
	}

	public BigDecimal getOntimeReceiverTotalOfYtd() {
		return ontimeReceiverTotalOfYtd;
	}

	public BigDecimal getOntimeReceiverTotalOf12MonthAvg() {
		return ontimeReceiverTotalOf12MonthAvg;
	}

}
