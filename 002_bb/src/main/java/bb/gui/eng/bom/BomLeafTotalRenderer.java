package bb.gui.eng.bom;

import bb.gui.swing.NumberRenderer;

import java.awt.Font;

/**
 * Renders the total quantity of a part in the leaf list of a BOM, in bold so that the column that
 * sums the part over the whole BOM stands out.
 */
public class BomLeafTotalRenderer extends NumberRenderer
{
	private static final long serialVersionUID = 1L;

	protected void setValue(Object value)
	{
		super.setValue(value);
		// Applied after super.setValue on every value painted, so each cell of the column is bold.
		setFont(getFont().deriveFont(Font.BOLD));
	}
}
