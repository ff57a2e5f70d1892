package bb.gui.ware.inventory;

import bb.common.PartOnhandAndCostResult;
import bb.gui.ClientUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * Shows the average cost in each location of a part (PartOnhandResult.locates, by location), one line a location.
 */
public class MultiAvgCost
{
	private Map<String, PartOnhandAndCostResult> locates;

	/**
	 * The map is kept, not copied, and is read each time toString runs.
	 */
	public MultiAvgCost(Map locates)
	{
		this.locates = locates;
	}

	public String toString()
	{
		StringBuffer text = new StringBuffer();
		// A null map gives an empty string.
		if (locates == null)
			return "";
		for (Iterator<PartOnhandAndCostResult> it = locates.values().iterator(); it.hasNext();)
		{
			PartOnhandAndCostResult value = it.next();
			// A newline goes only between entries, so there is no trailing one. A null result
			// still takes an empty line, keeping one line per location.
			if (text.length() > 0)
				text.append('\n');
			text.append(value == null ? "" : ClientUtil.getNumberString(value.getAvgCost()));
		}
		return text.toString();
	}
}
