package bb.gui.ware.inventory;

import bb.gui.swing.NumberRenderer;

import java.awt.Color;
import java.math.BigDecimal;

/**
 * Renders the total quantity on hand of a part; a negative total is shown in red.
 */
public class TotalOnHandRenderer extends NumberRenderer
{
	private static final long serialVersionUID = 1L;

	protected void setValue(Object value)
	{
		super.setValue(value);
		boolean negative = value instanceof BigDecimal && ((BigDecimal) value).signum() < 0;
		// A null foreground resets a reused renderer after a red cell. Values other than
		// BigDecimal are never red.
		setForeground(negative ? Color.RED : null);
	}
}
