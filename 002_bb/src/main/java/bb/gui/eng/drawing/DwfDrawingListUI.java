/*
 * Base list of part drawings. It defines seven columns read from each PartDwfVO row: part number,
 * part type, language, revision, extension, last change user and last change date. The part number
 * column is a hyperlink. A click on it runs the detail action of the DwfDrawingActionManager that
 * createActionManager supplies. That manager's getDetailUI downloads the drawing and opens it, and
 * opens no window of its own. Subclasses supply the query.
 */
package bb.gui.eng.drawing;

import bb.common.PartDwfVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * List of part drawings (PartDwfVO); subclasses give the query. Clicking a part number opens its
 * drawing.
 */
public abstract class DwfDrawingListUI extends AbstractListUI
{
	private static final long serialVersionUID = 1L;

	protected AbstractActionManager createActionManager()
	{
		// Ties detail actions on this list to opening drawings rather than to a detail window.
		return new DwfDrawingActionManager(this);
	}

	protected Class getVOClass()
	{
		return PartDwfVO.class;
	}

	protected TTable createTable()
	{
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Rendered with CenteredHyperRenderer so this column looks like a link; setHyperAction
		// below gives the click its action.
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.partNumber", EngineeringUtil.getString("DwfDrawingListUI.PartNumber"), false,
				new CenteredHyperRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.partType", EngineeringUtil.getString("DwfDrawingListUI.PartType"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.language", EngineeringUtil.getString("DwfDrawingListUI.Language"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.revision", EngineeringUtil.getString("DwfDrawingListUI.Revision"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.dwfExtension", EngineeringUtil.getString("DwfDrawingListUI.Extension"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeUser", EngineeringUtil.getString("DwfDrawingListUI.LastChangeUser"),
				false));
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.lastChangeDate",
				EngineeringUtil.getString("DwfDrawingListUI.LastChangeDate"), false, new DateRenderer());
		// Only the last change date column takes spare width.
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		// The key matches the property path of the part number column, so only clicks in that
		// column run the action.
		table.setHyperAction("bb2.pk.partNumber", new HyperLinkAction()
		{
			public void hyperLinkClicked(int row, int col, Object value)
			{
				// The row, column and value of the click are not used, and the detail action gets
				// a null event.
				getActionManager().getDetailAction().actionPerformed(null);
			}
		});
		return table;
	}
}
