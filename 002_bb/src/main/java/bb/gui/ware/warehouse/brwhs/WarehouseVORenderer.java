/*
 * Text for a cell: a warehouse with no prefix shows empty even if it has a name, otherwise it
 * shows "prefix name" with a missing name left out; any other value shows its toString, and null
 * shows empty.
 */
package bb.gui.ware.warehouse.brwhs;

import bb.common.WarehouseVO;
import bb.gui.swing.LeftRenderer;

/**
 * Shows a branch warehouse as its prefix and name.
 */
public class WarehouseVORenderer extends LeftRenderer
{
	private static final long serialVersionUID = 1L;

	public String getText(Object value)
	{
		if (value instanceof WarehouseVO)
		{
			WarehouseVO vo = (WarehouseVO) value;
			if (vo.getWarehousePrefix() == null || vo.getWarehousePrefix().length() == 0)
				return "";
			return vo.getWarehousePrefix() + " " + (vo.getName() == null ? "" : vo.getName());
		}
		return value == null ? "" : value.toString();
	}
}
