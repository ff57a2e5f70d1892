/*
 * One step of an UpdateStep wizard for an inventory adjustment. A header grid shows the part, its
 * description, the total on hand and a new comments field, and a scrolling
 * InventoryAdjustmentUIElementTable below it shows one row per location. The constructor builds
 * the layout and then calls setVO, which fills the header and installs the vo's average cost
 * result list into the table. isPart is chosen only once, in the constructor, from the first vo.
 * The caller reads the comments through getTxtNewComments, and beforeLeave and beforeFinish commit
 * any cell edit still open.
 */
package bb.gui.ware.inventory;

import bb.app.lite2.ware.inventory.InventoryAdjustmentUIElementTable;
import bb.common.InventoryAdjustmentDetailResult;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The step of the inventory adjustment of a part or tool: its locations with the quantity on hand
 * and the average cost of each, to be counted and corrected, and the comments of the adjustment.
 */
public class UpdateInventoryAdjustmentUI extends JPanel implements UpdateStep
{
	private static final long serialVersionUID = 1L;

	/**
	 * The last value given to setVO; it may be null.
	 */
	private InventoryAdjustmentDetailResult vo;

	private PartPKPane txtPart = new PartPKPane();

	private DisplayTextField txtDescription = new DisplayTextField();

	private DisplayTextField txtTotalOnhand = new DisplayTextField();

	private JTextField txtNewComments = new JTextField();

	private InventoryAdjustmentUIElementTable table;

	public UpdateInventoryAdjustmentUI(InventoryAdjustmentDetailResult vo)
	{
		super(new BorderLayout(0, 5));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// A null vo, or a partFrom of "INVENTORY" in any case, gives true; any other partFrom,
		// null included, gives false, because equalsIgnoreCase is called on the literal.
		boolean isPart = vo == null || "INVENTORY".equalsIgnoreCase(vo.getPartFrom());
		table = new InventoryAdjustmentUIElementTable(isPart);
		JPanel generalPane = new JPanel(new TableLayout(5, 5));
		generalPane.add(new JLabel(WareHouseUtil.getString("UpdateInventoryAdjustmentUI.Part")));
		generalPane.add(txtPart);
		generalPane.add(new JLabel(WareHouseUtil.getString("UpdateInventoryAdjustmentUI.Description")));
		generalPane.add(txtDescription);
		generalPane.add(new JLabel(WareHouseUtil.getString("UpdateInventoryAdjustmentUI.TotalOnhand")));
		generalPane.add(txtTotalOnhand);
		generalPane.add(new JLabel(WareHouseUtil.getString("UpdateInventoryAdjustmentUI.Comments")));
		generalPane.add(txtNewComments);
		add(generalPane, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		setVO(vo);
	}

	public void setVO(InventoryAdjustmentDetailResult vo)
	{
		this.vo = vo;
		// On null the method returns early, and every field keeps what it showed before.
		if (vo == null)
			return;
		PartPK pk = null;
		String description = "";
		// When partFrom is INVENTORY but partInfo is null, the tool branch is tried next; if
		// neither branch applies, pk stays null and description stays "".
		if ("INVENTORY".equalsIgnoreCase(vo.getPartFrom()) && vo.getPartInfo() != null)
		{
			pk = vo.getPartInfo().getPartPk();
			description = vo.getPartInfo().getDescription();
		}
		else if (vo.getToolInfo() != null)
		{
			pk = vo.getToolInfo().getPartPk();
			description = vo.getToolInfo().getDescription();
		}
		// Without a pk, the part pane keeps its previous value.
		if (pk != null)
			txtPart.setBB2Part(pk, vo.getPartFrom());
		txtDescription.setText(description);
		txtTotalOnhand.setText(ClientUtil.getNumberString(vo.getTotalOnhand()));
		table.installTableData(vo.getAverageCostResultList());
	}

	public JTextField getTxtNewComments()
	{
		return txtNewComments;
	}

	public String getTitle()
	{
		return WareHouseUtil.getString("UpdateInventoryAdjustmentUI.Title");
	}

	public void afterActive()
	{
	}

	public boolean beforeLeave()
	{
		// Stopping the open edit pushes a half-typed value into the table before the step changes;
		// the step is never blocked.
		if (table.getCellEditor() != null)
			table.getCellEditor().stopCellEditing();
		return true;
	}

	public boolean beforeFinish()
	{
		// Finishing commits an open edit the same way leaving does.
		return beforeLeave();
	}

	public void doHelp()
	{
	}

	public boolean isCancelable()
	{
		return true;
	}

	public boolean isFinishable()
	{
		return true;
	}
}
