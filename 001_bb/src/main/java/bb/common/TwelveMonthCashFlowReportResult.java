/*
 * Holds the finished rows of a twelve-month cash flow report. Each row is a raw TreeMap that is
 * set and read through plain accessors, alongside an insertion-ordered set of column labels. No
 * figures are computed here: whatever builds the report fills the maps, and any field never set
 * stays null.
 */
package bb.common;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.TreeMap;

public class TwelveMonthCashFlowReportResult implements Serializable
{
	/**
	 * LinkedHashSet keeps the columns in the order they were added, while each TreeMap row is
	 * ordered by the natural order of its keys and throws on keys that cannot be compared.
	 */
	private LinkedHashSet columns = null;
	
	private TreeMap cashPosition = null;
	private TreeMap ar = null;
	private TreeMap openSo = null;
	private TreeMap rAccounts = null;

	private TreeMap totalReceipts = null;
	private TreeMap totalCashAvailiable = null;
	
	private TreeMap ap = null;
	private TreeMap openPos = null;
	private TreeMap eAccounts = null;
	
	private TreeMap totalPayOut = null;
	private TreeMap cashEndPosition = null;
	
	
	/**
	 * Leaves every field null, so callers must set each row before reading it.
	 */
	public TwelveMonthCashFlowReportResult()
	{
		
	}

	public TreeMap getTotalPayOut() {
		return totalPayOut;
	}

	public TreeMap getAr() {
		return ar;
	}

	public TreeMap getTotalCashAvailiable() {
		return totalCashAvailiable;
	}

	public TreeMap getOpenSo() {
		return openSo;
	}

	public TreeMap getCashPosition() {
		return cashPosition;
	}

	public TreeMap getTotalReceipts() {
		return totalReceipts;
	}

	public TreeMap getOpenPos() {
		return openPos;
	}

	public TreeMap getAp() {
		return ap;
	}
	
	public void setCashEndPosition(TreeMap cashEndPosition)
	{
		this.cashEndPosition = cashEndPosition;
	}
	
	public void setTotalPayOut(TreeMap totalPayOut)
	{
		this.totalPayOut = totalPayOut;
	}

	public void setAr(TreeMap ar)
	{
		this.ar = ar;
	}

	public void setTotalCashAvailiable(TreeMap totalCashAvailiable)
	{
		this.totalCashAvailiable = totalCashAvailiable;
	}

	public void setOpenSo(TreeMap openSo)
	{
		this.openSo = openSo;
	}

	public void setCashPosition(TreeMap cashPosition)
	{
		this.cashPosition = cashPosition;
	}

	public void setTotalReceipts(TreeMap totalReceipts)
	{
		this.totalReceipts = totalReceipts;
	}

	public void setOpenPos(TreeMap openPos)
	{
		this.openPos = openPos;
	}

	public void setAp(TreeMap ap)
	{
		this.ap = ap;
	}

	public void setColumns(LinkedHashSet columns)
	{
		this.columns = columns;
	}

	public void setRAccounts(TreeMap rAccounts)
	{
		this.rAccounts = rAccounts;
	}
	
	public void setEAccounts(TreeMap eAccounts)
	{
		this.eAccounts = eAccounts;
	}

	public TreeMap getCashEndPosition()
	{
		return cashEndPosition;
	}

	public LinkedHashSet getColumns()
	{
		return columns;
	}

	public TreeMap getRAccounts()
	{
		return rAccounts;
	}

	public TreeMap getEAccounts()
	{
		return eAccounts;
	}
}
