/*
 * Serves the part lists in this package. getSelectedPart and getDetailUI turn a row into a PartPK,
 * and the BOM, drawing and work instruction listeners act on that key when exactly one part row is
 * selected. The static methods are the helpers that screens call. Most pass their arguments
 * straight to bb.app.lite2.eng.part.PartActionManager and return its result, while
 * showPartRevision builds its own ECN list for a part and opens it as a tab.
 */
package bb.gui.eng.part;

import bb.common.BB2Part;
import bb.common.PartBasicInfo;
import bb.common.PartDwgDisposeListResult;
import bb.common.PartPK;
import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.ecn.EcnListUI;
import bb.gui.server.EngServerActionManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JTextField;

/**
 * Actions on parts for the lists of this package, and the part helpers that screens call by this
 * name. The helpers are those of bb.app.lite2.eng.part.PartActionManager, which does the work;
 * this class adds the part's revision history and the links of the drawing worksheet.
 */
public class PartActionManager extends AbstractActionManager
{
	public PartActionManager(AbstractListUI listUI)
	{
		super(listUI);
	}

	/**
	 * The part of the one selected row, or null.
	 */
	private PartPK getSelectedPart()
	{
		// Zero or several selected rows give null, so the listeners below do nothing.
		if (getListUI().getTable().getSelectedRowCount() != 1)
			return null;
		Object vo = getListUI().getTable().getSelectedObject();
		// Only two row types carry a part key; any other row also gives null.
		if (vo instanceof PartDwgDisposeListResult)
			return ((PartDwgDisposeListResult) vo).getPartPk();
		if (vo instanceof PartBasicInfo)
			return ((PartBasicInfo) vo).getPartPk();
		return null;
	}

	protected ClientUI getDetailUI(Object vo)
	{
		PartPK pk = null;
		// Same two row types as getSelectedPart, but taken from the row passed in rather than the
		// selection; other rows get no detail UI.
		if (vo instanceof PartDwgDisposeListResult)
			pk = ((PartDwgDisposeListResult) vo).getPartPk();
		else if (vo instanceof PartBasicInfo)
			pk = ((PartBasicInfo) vo).getPartPk();
		// The part screen is made by the other PartActionManager, with the list UI as its parent.
		return pk == null ? null : bb.app.lite2.eng.part.PartActionManager.createPartUI(getListUI(), pk);
	}

	/**
	 * Shows where the part of the selected row is used in BOMs.
	 */
	public ActionListener getBomAction()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The key is read when the button fires, not when the listener is made, so it
				// follows the current selection.
				PartPK pk = getSelectedPart();
				if (pk != null)
					showWhereUsedOfPart(getListUI(), pk);
			}
		};
	}

	/**
	 * Opens the drawing of the part of the selected row.
	 */
	public ActionListener getDrawingAction()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Without a single part row, no drawing opens.
				PartPK pk = getSelectedPart();
				if (pk != null)
					showPartDrawing(pk);
			}
		};
	}

	/**
	 * Opens the part of the selected row, whose work instructions are among its documents.
	 */
	public ActionListener getWIAction()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				PartPK pk = getSelectedPart();
				if (pk != null)
					showPart(getListUI(), pk);
			}
		};
	}


	/**
	 * Lists the ECNs of the part, which record how its revision changed.
	 */
	public static void showPartRevision(final PartPK pk)
	{
		// An anonymous EcnListUI narrowed to ECNs that match this part's number and type.
		EcnListUI ui = new EcnListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// The query passes the client's language code and the paging bounds; the count
				// below takes only number and type.
				return EngServerActionManager.getInstance().findEngineeringChangeByPartLike(pk.getPartNumber(), pk.getPartType(),
						ClientContext.getLanguageCode(), firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				return EngServerActionManager.getInstance().getEngineeringChangesCountByPartLike(pk.getPartNumber(), pk.getPartType());
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("PartActionManager.RevisionHistory", pk.getPartNumber());
			}
		};
		// The title and the header use the same text with the part number filled in.
		ui.setTitle(EngineeringUtil.getString("PartActionManager.RevisionHistory", pk.getPartNumber()));
		// Opened as a tab of the main window that AbstractMainUI.getInstance returns.
		AbstractMainUI.getInstance().showTab(ui);
	}

	public static void showPart(Component parent, PartPK pk)
	{
		// From here down, each method passes its arguments on unchanged and returns what the other
		// class returns, so its behaviour lives there.
		bb.app.lite2.eng.part.PartActionManager.showPart(parent, pk);
	}

	public static void showPartDrawing(PartPK pk)
	{
		bb.app.lite2.eng.part.PartActionManager.showPartDrawing(pk);
	}

	public static void showPartTraceable(Component parent, PartPK pk)
	{
		bb.app.lite2.eng.part.PartActionManager.showPartTraceable(parent, pk);
	}

	public static void showWhereUsedOfPart(Component parent, PartPK pk)
	{
		bb.app.lite2.eng.part.PartActionManager.showWhereUsedOfPart(parent, pk);
	}

	public static String getPartDescription(BB2Part part, String language)
	{
		return bb.app.lite2.eng.part.PartActionManager.getPartDescription(part, language);
	}

	public static String getPartProductCode(PartPK pk, Component parent)
	{
		return bb.app.lite2.eng.part.PartActionManager.getPartProductCode(pk, parent);
	}

	public static PartBasicInfo getPartBasicInfo(PartPK pk)
	{
		return bb.app.lite2.eng.part.PartActionManager.getPartBasicInfo(pk);
	}

	public static PartBasicInfo getPartBasicInfo(BB2Part part)
	{
		return bb.app.lite2.eng.part.PartActionManager.getPartBasicInfo(part);
	}

	public static boolean isPartExistent(PartPK pk)
	{
		return bb.app.lite2.eng.part.PartActionManager.isPartExistent(pk);
	}

	public static boolean isPartExistent(PartPK pk, boolean considerNA)
	{
		return bb.app.lite2.eng.part.PartActionManager.isPartExistent(pk, considerNA);
	}

	public static boolean isPartExistent(Component parent, PartPK pk)
	{
		return bb.app.lite2.eng.part.PartActionManager.isPartExistent(parent, pk);
	}

	public static boolean isPartDelete(PartPK pk)
	{
		return bb.app.lite2.eng.part.PartActionManager.isPartDelete(pk);
	}

	/**
	 * The four isBB2PartExistent forms differ only in what they take: a text field with or without
	 * showMessage, a plain number, or a BB2Part.
	 */
	public static boolean isBB2PartExistent(JTextField txtPartNumber, String partType, String partFrom, boolean showMessage)
	{
		return bb.app.lite2.eng.part.PartActionManager.isBB2PartExistent(txtPartNumber, partType, partFrom, showMessage);
	}

	public static boolean isBB2PartExistent(JTextField txtPartNumber, String partType, String partFrom)
	{
		return bb.app.lite2.eng.part.PartActionManager.isBB2PartExistent(txtPartNumber, partType, partFrom);
	}

	public static boolean isBB2PartExistent(String partNumber, String partType, String partFrom)
	{
		return bb.app.lite2.eng.part.PartActionManager.isBB2PartExistent(partNumber, partType, partFrom);
	}

	public static boolean isBB2PartExistent(BB2Part part)
	{
		return bb.app.lite2.eng.part.PartActionManager.isBB2PartExistent(part);
	}
}
