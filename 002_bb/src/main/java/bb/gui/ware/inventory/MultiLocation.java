package bb.gui.ware.inventory;

import bb.common.PartOnhandAndCostResult;

import java.util.Iterator;
import java.util.Map;

/**
 * Shows the locations of a part (PartOnhandResult.locates, by location), one line a location.
 */
public class MultiLocation
{
	private Map<String, PartOnhandAndCostResult> locates;

	/**
	 * The map is kept, not copied, and is read each time toString runs.
	 */
	public MultiLocation(Map locates)
	{
		this.locates = locates;
	}

	public String toString()
	{
		StringBuffer text = new StringBuffer();
		// A null map gives an empty string.
		if (locates == null)
			return "";
		for (Iterator<String> it = locates.keySet().iterator(); it.hasNext();)
		{
			// Keys are joined by newlines in the map's own order, so keys A and B give "A\nB".
			if (text.length() > 0)
				text.append('\n');
			text.append(it.next());
		}
		return text.toString();
	}
}
