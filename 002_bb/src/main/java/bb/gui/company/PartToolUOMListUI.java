/*
 * Base list of part and tool units of measure, shown as a one-column table of unit names. Its
 * action manager allows adding and deleting but not updating. Adding opens a dialog around
 * UnitAddPane, which checks the name on the server, saves it and refreshes the list. Deleting
 * removes the selected unit on the server by its id.
 */
package bb.gui.company;

import bb.common.UnitVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.AddUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TableLayout;

import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * List of the units of measure of parts and tools; subclasses give the query. A unit can be added,
 * and one that no part uses can be deleted.
 */
public abstract class PartToolUOMListUI extends AbstractListUI
{
	private static final long serialVersionUID = 1L;

	public PartToolUOMListUI()
	{
		super(false);
	}

	protected Class getVOClass()
	{
		return UnitVO.class;
	}

	protected TTable createTable()
	{
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.unitName", CompanySettingsUtil.getString("PartToolUOMListUI.Unit"), false);
		// The single unit-name column may take extra width, and it is read-only because units are
		// only added or deleted.
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		return table;
	}

	protected AbstractActionManager createActionManager()
	{
		return new AbstractActionManager(this)
		{
			protected boolean isAddable()
			{
				return true;
			}

			protected boolean isDeletable()
			{
				return true;
			}

			protected boolean isUpdateable()
			{
				return false;
			}

			protected ClientUI getAddUI() throws ServerActionException
			{
				return AddUI.createAddDialog(new UnitAddPane(), CompanySettingsUtil.getString("PartToolUOMListUI.AddUnit"));
			}

			protected void deleteVO(Object vo) throws ServerActionException
			{
				// The row object is cast to UnitVO, and only its id is sent to the server.
				EngServerActionManager.getInstance().deleteUnit(((UnitVO) vo).getId());
			}
		};
	}

	/**
	 * Adds a unit of measure by name; the name must be new.
	 */
	class UnitAddPane extends AddActionPane
	{
		private static final long serialVersionUID = 1L;

		JTextField txtUnit = new JTextField();

		/**
		 * The unit label is marked as required, matching the empty-name check in add.
		 */
		UnitAddPane()
		{
			setLayout(new TableLayout(5, 5));
			JLabel label = new JLabel(CompanySettingsUtil.getString("PartToolUOMListUI.Unit"));
			add(label);
			add(txtUnit);
			ClientUtil.setRequisiteLabel(label);
		}

		public boolean add() throws Exception
		{
			ClientUtil.trimWindowTextFields(this);
			// An empty unit name stops the add before any server call is made.
			if (ClientUtil.isNullString(CompanySettingsUtil.getString("PartToolUOMListUI.Unit"), txtUnit, this))
				return false;
			// Names are upper-cased before the existence check and the save. For example, typing "
			// kg " gives "KG" after trimming, which then matches an existing "KG" whatever case
			// was typed.
			String name = txtUnit.getText().toUpperCase();
			if (EngServerActionManager.getInstance().isUnitExist(name))
			{
				CommonUI.showMessage(this, CompanySettingsUtil.getString("PartToolUOMListUI.UnitExists", name));
				return false;
			}
			UnitVO vo = new UnitVO();
			vo.setUnitName(name);
			EngServerActionManager.getInstance().addUnit(vo);
			// refresh belongs to the enclosing list and is reachable because UnitAddPane is an
			// inner, non-static class. It is called only after the server has accepted the new
			// unit.
			refresh();
			return true;
		}
	}
}
