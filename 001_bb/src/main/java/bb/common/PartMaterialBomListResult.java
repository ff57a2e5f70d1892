/*
 * Extends the material list row with a raw Set of items, which this class neither fills nor
 * checks.
 */
package bb.common;

import java.io.Serializable;
import java.util.Set;

public class PartMaterialBomListResult extends PartMaterialListResult
		implements Serializable
{
	private Set items;

	public void setItems(Set items)
	{
		this.items = items;
	}

	public Set getItems()
	{
		return items;
	}

}
