/*
 * Edits the unit column of a cash register table as a combo box of the units valid for the row's
 * part. Options come from the item's own unit list or, when that is empty, from a per-editor cache
 * keyed by part number and type that is filled by one server lookup per part. The result is stored
 * back on the item, so later edits of that row skip both the cache and the server.
 */
package pos.report;

import bb.common.PartPK;
import bb.common.PartUnitPK;
import bb.common.PartUnitVO;
import bb.common.PartVO;
import bb.common.RunningAccountOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.server.EngServerActionManager;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class PartNumberUnitEditor extends AbstractCellEditor implements TableCellEditor {
	JComboBox cbPartNumberUnit;	
	/**
	 * Units per part, including an empty set for parts the server did not find, so those parts are
	 * not looked up again.
	 */
	private HashMap<PartPK,Collection<PartUnitVO>> partUnitMap = new HashMap<PartPK,Collection<PartUnitVO>>();
	public PartNumberUnitEditor() {
		cbPartNumberUnit = new JComboBox();	
	
		partUnitMap.clear();
		cbPartNumberUnit.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e)
			{
				// Enter commits the value only while the drop-down is closed, leaving Enter in an
				// open list to the combo box.
				if ((e.getKeyCode() == KeyEvent.VK_ENTER)
						&& !cbPartNumberUnit.isPopupVisible())
				{
					stopCellEditing();
				}
			}
		});
	}

	public Component getTableCellEditorComponent(JTable table, Object obj,
			boolean isSelected, int row, int column)
	
	{
		
		if(table instanceof CashRegisterTable)
		{
			CashRegisterTable crTable = (CashRegisterTable) table;
			Object unitObj = crTable.getElementByRowIndex(row).getUserObject();
			if(unitObj instanceof RunningAccountOrderItemVO)
			{
				
				RunningAccountOrderItemVO itemVO = (RunningAccountOrderItemVO) unitObj;
				String[] options = getUnits(itemVO);
				// With no known units, the item's current unit becomes the only option, so the
				// cell still shows a value.
				if(options==null || options.length == 0){
					options = new String[]{itemVO.getUnit()};
				}
				DefaultComboBoxModel model = new DefaultComboBoxModel(options);
				cbPartNumberUnit.setModel(model);
				cbPartNumberUnit.setSelectedItem(obj);
				// Compared case-insensitively, so na or Na also allow a typed unit.
				if (itemVO.getPartNumber().toUpperCase().equals("NA"))
				{
					cbPartNumberUnit.setEditable(true);
				}
				else
					cbPartNumberUnit.setEditable(false);
			}
			
		}
		return cbPartNumberUnit;
	
	}

	public Object getCellEditorValue() {
		Object value = cbPartNumberUnit.getSelectedItem();
		// In editable mode the typed text is returned instead of the selected item.
		if (cbPartNumberUnit.isEditable())
		{
			value = ((JTextField) cbPartNumberUnit.getEditor().getEditorComponent())
					.getText();	
		}
		return value;
	}

	/**
	 * Takes the unit string from each PartUnitVO key; the order follows the collection's iterator,
	 * which for a HashSet is unspecified.
	 */
	private static String[] getUnits(Collection unitVOs)
	{
		String[] result = new String[0];
		if (unitVOs != null && !unitVOs.isEmpty())
		{
			result = new String[unitVOs.size()];
			int i = 0;
			for (Iterator it = unitVOs.iterator(); it.hasNext();)
			{
				PartUnitVO vo = (PartUnitVO) it.next();
				result[i] = vo.getPk().getUnit();
				i++;
			}
		}
		return result;
	}
	public String[] getUnits(RunningAccountOrderItemVO itemVO)
	{
		String[] result = new String[0];
		try
		{
			Collection unitVOs = itemVO.getUnits();
			if (unitVOs != null && !unitVOs.isEmpty())
			{
				result = getUnits(unitVOs);
			}
			else
			{
				PartPK partPk = new PartPK(itemVO.getPartNumber(), itemVO
						.getPartType());
				if ((unitVOs = partUnitMap.get(partPk)) == null)
				{
					PartVO part = EngServerActionManager.getInstance().findPart(partPk);
					if (part != null)
					{
						unitVOs = part.getUnits();
						PartUnitPK pk = new PartUnitPK(partPk, part
								.getPartUnit());
						PartUnitVO p = new PartUnitVO();
						p.setPk(pk);
						p.setMultiplier("1");
						// Adds the part's base unit with multiplier 1 and the inventory list
						// price, or zero when the part has no inventory, so the base unit is
						// offered next to the part's other units.
						p.setListPrice((part.getPartInventory() == null) ? BigDecimal.ZERO
								: part.getPartInventory().getListPrice());
						HashSet units = new HashSet();
						units.addAll(unitVOs);
						units.add(p);												
						itemVO.setUnits(units);
						partUnitMap.put(partPk, units);
						unitVOs = units;
					}
					else
						partUnitMap.put(partPk, new HashSet<PartUnitVO>());
				}
				else
				{
					itemVO.setUnits((HashSet)unitVOs);
				}
				result = getUnits(unitVOs);
			}
		}
		catch (Exception e)
		{
			// On any failure the error is shown and an empty array is returned, which the caller
			// replaces with the item's current unit.
			ClientUtil.showException(e);
		}
		return result;
	}

}
