/*
 * Table cell editor backed by a combo box of all warehouses. The list is loaded once from the
 * server when the editor is built, and each entry is shown through WarehouseVORenderer's text.
 * When editing starts, the cell's warehouse is matched to an entry by prefix. A cell value that is
 * a different object with the same prefix is therefore still selected.
 */
package bb.gui.ware.warehouse.brwhs;

import bb.common.WarehouseVO;
import bb.gui.ClientUtil;
import bb.gui.server.WarehouseServerActionManager;

import java.awt.Component;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;

/**
 * Edits the branch warehouse of a row by choosing one of the warehouses.
 */
public class WarehouseTransferEditor extends DefaultCellEditor
{
	private static final long serialVersionUID = 1L;

	public WarehouseTransferEditor()
	{
		super(new JComboBox());
		final JComboBox box = (JComboBox) getComponent();
		try
		{
			// The arguments 0 and Integer.MAX_VALUE ask for every warehouse in one call.
			Collection warehouses = WarehouseServerActionManager.getInstance().findAllWarehouse(0, Integer.MAX_VALUE);
			if (warehouses != null)
			{
				for (Iterator it = warehouses.iterator(); it.hasNext();)
					box.addItem(it.next());
			}
		}
		catch (Exception e)
		{
			// On failure the box is left empty or partly filled, and the editor is still built.
			ClientUtil.showException(e);
		}
		final WarehouseVORenderer text = new WarehouseVORenderer();
		box.setRenderer(new DefaultListCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			{
				// The super call keeps the selection colours; only the text is replaced.
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				setText(text.getText(value));
				return this;
			}
		});
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		JComboBox box = (JComboBox) getComponent();
		// Cleared first, so a value with no matching prefix, or a value that is not a WarehouseVO,
		// opens with nothing selected.
		box.setSelectedIndex(-1);
		if (value instanceof WarehouseVO)
		{
			String prefix = ((WarehouseVO) value).getWarehousePrefix();
			for (int i = 0; i < box.getItemCount(); i++)
			{
				// Compares prefixes and stops at the first match.
				if (((WarehouseVO) box.getItemAt(i)).getWarehousePrefix().equals(prefix))
				{
					box.setSelectedIndex(i);
					break;
				}
			}
		}
		return box;
	}
}
