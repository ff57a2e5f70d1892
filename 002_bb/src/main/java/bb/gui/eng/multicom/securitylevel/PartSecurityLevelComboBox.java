/*
 * Fills the box once, at construction: an empty first choice, then the id of each level the server
 * returns.
 */
package bb.gui.eng.multicom.securitylevel;

import bb.common.PartSecurityLevelVO;
import bb.gui.ClientUtil;
import bb.gui.server.EngServerActionManager;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * A choice of the security levels of parts, with an empty choice for any level.
 */
public class PartSecurityLevelComboBox extends JComboBox
{
	private static final long serialVersionUID = 1L;

	public PartSecurityLevelComboBox()
	{
		addItem("");
		try
		{
			// Index 0 with Integer.MAX_VALUE asks for every level in one page.
			Collection levels = EngServerActionManager.getInstance().findAllPartSecurityLevel(0, Integer.MAX_VALUE);
			if (levels != null)
			{
				for (Iterator it = levels.iterator(); it.hasNext();)
				{
					addItem(((PartSecurityLevelVO) it.next()).getLevelId());
				}
			}
		}
		catch (Exception ex)
		{
			// On failure the error is shown, and the box keeps the items added so far, at least
			// the empty one.
			ClientUtil.showException(ex);
		}
	}
}
