/*
 * Info pane shown at the south of a PartWithoutClassListUI, with a class combo and a button. The
 * constructor loads every part class id from the server into the combo once; if that fails, the
 * error is shown and the combo stays empty. The button runs setClass, which collects the PartPK of
 * each selected row and sends them with the chosen class id in one server call, then refreshes the
 * list.
 */
package bb.gui.ware.physicalInventory.cyclecount;

import bb.common.BB2Part;
import bb.common.PartClassInfoResult;
import bb.common.PartClassVO;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ListUIInfoPane;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Below the list of parts that have no cycle count class: the user picks a class and gives it to
 * the parts checked in the list.
 */
public class PartWithoutClassListUIInfoPane extends JPanel implements ListUIInfoPane
{
	private static final long serialVersionUID = 1L;

	/**
	 * The list whose table gives the selection and which is refreshed after an update.
	 */
	private PartWithoutClassListUI listUI;

	private JComboBox cbClass = new JComboBox();

	private BB2UIButton btnSetClass = new BB2UIButton(WareHouseUtil.getString("PartWithoutClassListUIInfoPane.SetClass"));

	public PartWithoutClassListUIInfoPane(PartWithoutClassListUI listUI)
	{
		super(new FlowLayout(FlowLayout.LEFT));
		this.listUI = listUI;
		add(new JLabel(WareHouseUtil.getString("PartWithoutClassListUIInfoPane.PartClass")));
		add(cbClass);
		add(btnSetClass);
		try
		{
			Collection classes = WarehouseServerActionManager.getInstance().findAllPartClass();
			if (classes != null)
			{
				for (Iterator it = classes.iterator(); it.hasNext();)
					cbClass.addItem(((PartClassVO) it.next()).getId());
			}
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
		}
		btnSetClass.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setClass();
			}
		});
	}

	void setClass()
	{
		List selected = listUI.getTable().getSelectedObjects();
		// An empty selection and a missing class both lead to the same message, and nothing is
		// sent.
		if (selected == null || selected.isEmpty() || cbClass.getSelectedItem() == null)
		{
			CommonUI.showMessage(this, WareHouseUtil.getString("PartWithoutClassListUIInfoPane.NoPartSelected"));
			return;
		}
		ArrayList<PartPK> parts = new ArrayList<PartPK>();
		for (Iterator it = selected.iterator(); it.hasNext();)
		{
			// Each selected row is taken to be a PartClassInfoResult.
			BB2Part part = ((PartClassInfoResult) it.next()).getPart();
			parts.add(part.getPartPk());
		}
		try
		{
			// The chosen id is sent as a string, together with every collected part key.
			WarehouseServerActionManager.getInstance().updatePartClassOfParts(parts, cbClass.getSelectedItem().toString());
			// The list is refreshed only after the update succeeds; on failure it stays as it was
			// and the error is shown.
			listUI.refresh();
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
		}
	}

	public String getLayoutLocation()
	{
		// Places this pane below the list.
		return BorderLayout.SOUTH;
	}

	/**
	 * Does nothing; the pane keeps no state that depends on the list's data.
	 */
	public void setData(Object data)
	{
	}
}
