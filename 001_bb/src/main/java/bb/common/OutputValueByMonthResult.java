/*
 * Holds output values keyed by month date together with a total. The total is stored, not summed
 * from the map, so the caller must keep the two consistent. Both start null, and the getter
 * returns the stored map itself.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class OutputValueByMonthResult implements Serializable
{
	private Map<Date, BigDecimal> monthOutputValues = null;
	private BigDecimal totalOutputValue = null;

	public OutputValueByMonthResult()
	{
	}

	public Map<Date, BigDecimal> getMonthOutputValues()
	{
		return this.monthOutputValues;
	}

	public void setMonthOutputValues(Map<Date, BigDecimal> monthOutputValues)
	{
		this.monthOutputValues = monthOutputValues;
	}

	public BigDecimal getTotalOutputValue()
	{
		return this.totalOutputValue;
	}

	public void setTotalOutputValue(BigDecimal totalOutputValue)
	{
		this.totalOutputValue = totalOutputValue;
	}
}
