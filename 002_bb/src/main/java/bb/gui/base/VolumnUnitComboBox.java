package bb.gui.base;

import javax.swing.JComboBox;

/**
 * The unit of a part's volume.
 */
public class VolumnUnitComboBox extends JComboBox {

	public VolumnUnitComboBox() {
		// The empty choice leaves the unit unset.
		super(new String[] { "", "CM3", "M3", "IN3", "FT3" });
	}
}
