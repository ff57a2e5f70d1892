/*
 * Shows the stock locations of one part and sends the part with its locations back to the
 * engineering server. setVO shows the part, its on-hand total, its year usage and its location
 * rows from a PartWithOnhandsVO kept in vo, and the table is made editable. save ends any open
 * cell edit and sends vo to the server. It then reads the part back, closes this window and opens
 * the stored part in a PartOnHandDetailUI tab. Cancel closes the window without sending anything.
 */
package bb.gui.eng.part;

import bb.common.BB2Part;
import bb.common.PartInventoryVO;
import bb.common.PartWithOnhandsVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.CancelButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateUI;
import bb.gui.swing.browserpane.MRPButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * Shows the stock locations of a part and saves the part with its locations. The
 * quantities are shown, not edited: they change through receiving, shipping and adjustments.
 */
public class UpdatePartOnHandUI extends UpdateUI
{
	private static final long serialVersionUID = 1L;

	/**
	 * The VO that save sends. It is null until setVO, and save does nothing while it is null.
	 */
	protected PartWithOnhandsVO vo = null;

	PartPKPane txtPart = new PartPKPane();

	MRPButton btnMrp = new MRPButton();

	DisplayTextField txtDescription = new DisplayTextField();

	DisplayTextField txtOnHand = new DisplayTextField();

	DisplayTextField txtYearUsage = new DisplayTextField();

	HyperElementTable table = new HyperElementTable();

	BB2UIButton btnSave = new BB2UIButton(EngineeringUtil.getString("UpdatePartOnHandUI.Save"));

	CancelButton btnCancel = new CancelButton();

	public UpdatePartOnHandUI()
	{
		setLayout(new BorderLayout());
		// Three rows here, with no on-order or on-demand row, unlike PartOnHandUI.
		JPanel generalPane = new JPanel(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL }, new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }, 5, 5));
		generalPane.add(new JLabel(EngineeringUtil.getString("PartOnHandUI.Part")), "0,0");
		generalPane.add(txtPart, "1,0");
		// Called from the constructor, so overrides must not read subclass fields that are not yet
		// initialised.
		if (isShowMRP())
			generalPane.add(btnMrp, "2,0");
		generalPane.add(new JLabel(EngineeringUtil.getString("PartOnHandUI.Description")), "0,1");
		generalPane.add(txtDescription, "1,1,3,1");
		generalPane.add(new JLabel(EngineeringUtil.getString("PartOnHandUI.OnHand")), "0,2");
		generalPane.add(txtOnHand, "1,2");
		if (isShowUsage())
		{
			generalPane.add(new JLabel(EngineeringUtil.getString("PartOnHandUI.YearUsage")), "2,2");
			generalPane.add(txtYearUsage, "3,2");
		}
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.location", EngineeringUtil.getString("PartOnHandUI.Location"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.warehouse", EngineeringUtil.getString("PartOnHandUI.Warehouse"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.onHandQuantity", EngineeringUtil.getString("PartOnHandUI.Quantity"), false,
				new RightRenderer()));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		// The only table in these views that is editable.
		table.setEditable(true);
		JPanel pane = new JPanel(new BorderLayout(0, 5));
		pane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		pane.add(generalPane, BorderLayout.NORTH);
		pane.add(new JScrollPane(table), BorderLayout.CENTER);
		// Uses its own Save and Cancel row instead of a ButtonPane, so this window has no lookup
		// or refresh.
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnSave);
		buttons.add(btnCancel);
		add(pane, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		btnSave.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				save();
			}
		});
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		setTitle(EngineeringUtil.getString("UpdatePartOnHandUI.Title"));
		ClientUtil.setupWindow(this);
	}

	public boolean isShowMRP()
	{
		return true;
	}

	public boolean isShowUsage()
	{
		return true;
	}

	public void setVO(PartWithOnhandsVO vo)
	{
		if (vo == null)
			return;
		this.vo = vo;
		setTitle(EngineeringUtil.getString("UpdatePartOnHandUI.PartTitle", vo.getPk().getPartNumber()));
		txtPart.setPK(vo.getPk());
		btnMrp.setBB2Part(new BB2Part(vo.getPk().getPartNumber(), vo.getPk().getPartType(), "INVENTORY"));
		txtDescription.setText(vo.getDescription());
		PartInventoryVO inventory = vo.getPartInventory();
		// With no inventory figures, the two fields keep whatever text they had; they are not
		// cleared.
		if (inventory != null)
		{
			txtOnHand.setText(ClientUtil.getNumberString(inventory.getOnhand()));
			txtYearUsage.setText(ClientUtil.getNumberString(inventory.getYearUsage()));
		}
		table.installTableData(vo.getOnHandLocations());
	}

	/**
	 * Saves the part, then shows it again.
	 */
	void save()
	{
		if (vo == null)
			return;
		// Pushes a value still held in the cell editor into the table before sending; otherwise
		// the cell being typed in would not be committed.
		if (table.getCellEditor() != null)
			table.getCellEditor().stopCellEditing();
		try
		{
			// If this throws, the catch below shows the error and the window stays open with its
			// content.
			EngServerActionManager.getInstance().updatePartWithOnhands(vo);
			// Reads the part back so the new tab shows what the server stored, not the local vo.
			PartWithOnhandsVO saved = EngServerActionManager.getInstance().getPartWithOnhands(vo.getPk());
			// Marked as a normal close before dispose, because the save succeeded.
			setNormalClose(true);
			dispose();
			// If nothing is read back, the window still closes, but no tab opens.
			if (saved != null)
			{
				bb.app.lite2.ware.inventory.PartOnHandDetailUI ui = new bb.app.lite2.ware.inventory.PartOnHandDetailUI();
				ui.setVO(saved);
				AbstractMainUI.getInstance().showTab(ui);
			}
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
		}
	}
}
