/*
 * Shows where a part is used in a detail window: the part's general facts at the top, a table of
 * BOM items in the middle, and detail buttons with no add or edit at the bottom. setVO fills the
 * panes from a PartWhereUsedResult. retrieveVO fetches a fresh result from the server. getLookUpPK
 * turns text typed in the lookup box into a key of the shown part's type. The constructor calls
 * getBomWhereUsedGeneralInfoPane and isShowRevAndDraw, so an override runs before the subclass's
 * own field initializers.
 */
package bb.gui.eng.part;

import bb.common.PartPK;
import bb.common.PartWhereUsedResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.bom.BomWhereUsedGeneralInfoPane;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.DwgRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.PartWithoutPARenderer;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * The BOMs that use a part: the part on top, then one row for each BOM item that holds it.
 * Subclasses may give another general pane and hide the revision and drawing columns.
 */
public class PartWhereUsedUI extends ClientUI implements DetailUI
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setVO or a non-null retrieveVO result sets it; getLookUpPK, and retrieveVO with a
	 * null key, read through it, so a part must be loaded first.
	 */
	protected PartWhereUsedResult vo = null;

	BomWhereUsedGeneralInfoPane generalPane = null;

	HyperElementTable table = new HyperElementTable();

	ButtonPane buttonPane = ButtonPaneFactory.createStandardDetailUIButtonPaneWithoutAddEditButton(this);

	public PartWhereUsedUI()
	{
		setLayout(new BorderLayout());
		// Taken from the overridable factory method, so a subclass can place a different pane
		// here.
		generalPane = getBomWhereUsedGeneralInfoPane();
		generalPane.setBorderTitle(EngineeringUtil.getString("BomGeneralTabPane.General"));
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:pk.billNumber+pk.billType",
				EngineeringUtil.getString("PartWhereUsedItemResult.UsedInBOM"), false, new PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.billType", EngineeringUtil.getString("PartWhereUsedItemResult.Type"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.billItemNumber", EngineeringUtil.getString("PartWhereUsedItemResult.Item"),
				false));
		attributes.add(HyperElementTable.createClientProperty("bb2.description",
				EngineeringUtil.getString("PartWhereUsedItemResult.EngineeringDescription"), false, true));
		attributes.add(HyperElementTable.createClientProperty("bb2.partQuantity", EngineeringUtil.getString("PartWhereUsedItemResult.Qty"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.onhand", EngineeringUtil.getString("PartWhereUsedItemResult.OnHand"), false,
				new OnHandRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.bill", EngineeringUtil.getString("PartWhereUsedItemResult.BOM"), false,
				new BOMRenderer()));
		// With the default true the table has eight columns; a subclass that returns false gets
		// seven, without the drawing column.
		if (isShowRevAndDraw())
		{
			attributes.add(HyperElementTable.createClientProperty("bb2.drawing", EngineeringUtil.getString("PartWhereUsedItemResult.Drawing"), false,
					new DwgRenderer()));
		}
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		JScrollPane scroll = new JScrollPane(table);
		scroll.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		add(generalPane, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		setTitle(EngineeringUtil.getString("PartWhereUsedUI.Title"));
		ClientUtil.setupWindow(this);
	}

	/**
	 * The pane of the part's general facts; built once, in the constructor.
	 */
	public BomWhereUsedGeneralInfoPane getBomWhereUsedGeneralInfoPane()
	{
		return new BomWhereUsedGeneralInfoPane(true);
	}

	/**
	 * Whether the revision and drawing are shown; read once, in the constructor.
	 */
	public boolean isShowRevAndDraw()
	{
		return true;
	}

	public void setVO(PartWhereUsedResult vo)
	{
		// A null result is ignored, so the window keeps showing the earlier part.
		if (vo == null)
			return;
		this.vo = vo;
		// Without basic info the lookup text, title and general pane keep their old values, but
		// the table is still refilled below.
		if (vo.getPartBasicInfo() != null)
		{
			buttonPane.getLookUpPane().setLookupText(vo.getPartBasicInfo().getPartPk().getPartNumber());
			setTitle(EngineeringUtil.getString("PartWhereUsedUI.PartTitle", vo.getPartBasicInfo().getPartPk().getPartNumber()));
			generalPane.setVO(vo.getPartBasicInfo());
		}
		table.installTableData(vo.getPartWhereUsedItemResult());
	}

	public Object getLookUpPK(String text)
	{
		// The typed text becomes the part number and the type is copied from the shown part, so a
		// lookup stays within the same part type.
		return new PartPK(text, vo.getPartBasicInfo().getPartPk().getPartType());
	}

	public Object retrieveVO(Object key) throws ServerActionException
	{
		// A null key means reload the part now shown.
		PartPK pk = key == null ? vo.getPartBasicInfo().getPartPk() : (PartPK) key;
		PartWhereUsedResult result = EngServerActionManager.getInstance().findPartWhereIsUsed(pk);
		// A null answer leaves vo on the earlier part, yet null is still returned to the caller.
		if (result != null)
			vo = result;
		return result;
	}
}
