package bb.gui.base;

import bb.common.UnitVO;
import bb.gui.ClientUtil;
import bb.gui.server.EngServerActionManager;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * The units of measure a part may be counted in; a unit not yet listed may be typed, as the part
 * screens read the unit from the box's editor.
 */
public class PartUnitComboBox extends JComboBox {

	public PartUnitComboBox() {
		setEditable(true);
		try {
			Collection units = EngServerActionManager.getInstance().findUnit("", 0, Integer.MAX_VALUE);
			Iterator it = units.iterator();
			while (it.hasNext()) {
				addItem(((UnitVO) it.next()).getUnitName());
			}
		} catch (Exception ex) {
			ClientUtil.showException(ex);
		}
	}
}
