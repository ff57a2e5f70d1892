/*
 * Accumulates two running totals and two dates per ARAP number, and tracks every number seen so
 * callers can iterate over them. Totals add up across calls, while the IO date keeps the earliest
 * value given and the ER date keeps the latest.
 */
package bb.common2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This class is be used for store finance arap total and date information,
 * It is a map structure.
 */
public class BB2TransactionMap implements Serializable {
	
	/**
	 * Holds every ARAP number passed to an add method, except date calls with a null date, which
	 * return first.
	 */
	private HashSet<String> keys = new HashSet<String>();
	private HashMap<String, BigDecimal> totalIO = new HashMap<String, BigDecimal>();
	private HashMap<String, BigDecimal> totalER = new HashMap<String, BigDecimal>();
	private HashMap<String, Date> transIODate = new HashMap<String, Date>();
	private HashMap<String, Date> transERDate = new HashMap<String, Date>();
	
	public BigDecimal getTotalIO(String arapNumber)
	{
		if (totalIO.containsKey(arapNumber))
			return totalIO.get(arapNumber);
		
		return BigDecimal.ZERO;
	}
	
	public BigDecimal getTotalER(String arapNumber)
	{
		if (totalER.containsKey(arapNumber))
			return totalER.get(arapNumber);
		
		return BigDecimal.ZERO;
	}
	

	public Date getTransIODate(String arapNumber)
	{
		if (transIODate.containsKey(arapNumber))
			return transIODate.get(arapNumber);
		
		return null;
	}
	
	public Date getTransERDate(String arapNumber)
	{
		if (transERDate.containsKey(arapNumber))
			return transERDate.get(arapNumber);
		
		return null;
	}
	
	/**
	 * A null total counts as zero but still registers the number; e.g. adding 5, then null, then
	 * 2.5 gives 7.5.
	 */
	public void addTotalIO(String arapNumber, BigDecimal total)
	{
		BigDecimal temp = total == null ? BigDecimal.ZERO : total;

		if (totalIO.containsKey(arapNumber))
		{
			temp = temp.add(totalIO.get(arapNumber));
		}
		totalIO.put(arapNumber, temp);
		
		keys.add(arapNumber);
	}
	
	public void addTotalER(String arapNumber, BigDecimal total)
	{
		BigDecimal temp = total == null ? BigDecimal.ZERO : total;

		if (totalER.containsKey(arapNumber))
		{
			temp = temp.add(totalER.get(arapNumber));
		}
		totalER.put(arapNumber, temp);
		
		keys.add(arapNumber);
	}
	
	

	public void addTransIODate(String arapNumber, Date transDate)
	{
		if (transDate == null)
			return;

		// Keeps the earliest date: with day 5 stored, adding day 9 keeps day 5, while adding day 2
		// replaces it.
		if (transIODate.containsKey(arapNumber) && transIODate.get(arapNumber).before(transDate))
		{
			transDate = transIODate.get(arapNumber);
		}
		
		transIODate.put(arapNumber, transDate);
		
		keys.add(arapNumber);
	}
	
	public void addTransERDate(String arapNumber, Date transDate)
	{
		if (transDate == null)
			return;

		// Works the reverse of addTransIODate: the stored date wins only when it is later, so the
		// latest date is kept.
		if (transERDate.containsKey(arapNumber) && transERDate.get(arapNumber).after(transDate ))
		{
			transDate = transERDate.get(arapNumber);
		}
		transERDate.put(arapNumber, transDate);   

		keys.add(arapNumber);
	}
	

	/**
	 * Iterates the live key set in no fixed order; removing through the iterator drops a key from
	 * the set but not from the four maps.
	 */
	public Iterator<String> keyIterator()
	{
		return keys.iterator();
	}
}
