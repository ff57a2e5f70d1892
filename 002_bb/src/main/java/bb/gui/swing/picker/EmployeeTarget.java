/*
 * Supplies the picker dialog with employee cards. It builds a search-mode panel with two radio
 * buttons (by ID or by name) and, when enabled, a combo that chooses between employees and
 * temporary workers. The picker calls setupComponent to place these controls, then getObjectsCount
 * and getObjects to page through HRServerActionManager results, and getResult to turn the chosen
 * EmployeeCardVO into the returned value. The radio selection and the combo index are read on each
 * query, so a change takes effect on the next fetch, and a combo change also resets paging and
 * reloads at once.
 */
package bb.gui.swing.picker;

import bb.app.lite2.Lite2MainUI;
import bb.common.BB2Util;
import bb.common.EmployeeCardVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.ReflectUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.sales.SalesUtil;
import bb.gui.server.HRServerActionManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import calralia.ElementAttribute;

public class EmployeeTarget implements PickerTarget {
	/**
	 * Holds the two search-mode radio buttons, and setupComponent places it on the west side of
	 * the picker's input pane.
	 */
	JPanel searchBy = new JPanel(new BorderLayout());
	/**
	 * Stays null when needEmployeeType is false, which is why setupComponent and getEmployeeType
	 * test that flag before touching it.
	 */
	private JComboBox txtEmployeeType;
	JRadioButton rbByID = new JRadioButton(BB2Translator
			.getString("EmployeeTarget.ID"));
	JRadioButton rbByName = new JRadioButton(BB2Translator
			.getString("EmployeeTarget.Name"));
	private boolean isEmployee;
	private boolean needEmployeeName;
	ButtonGroup group = new ButtonGroup();
	/**
	 * Bean property that getResult reads from the selected card; the empty default falls back to
	 * the user name or ID.
	 */
	private String key = "";
	private boolean needEmployeeType = true;

	public EmployeeTarget() {
		this(true, false, true, "");
	}

	public EmployeeTarget(boolean isEmployee) {
		this(isEmployee, false, true, "");
	}

	public EmployeeTarget(boolean isEmployee, boolean needEmployeeType) {
		this(isEmployee, false, needEmployeeType, "");
	}

	public EmployeeTarget(boolean isEmployee, boolean needEmployeeName,
			String key) {
		this(isEmployee, needEmployeeName, true, key);
	}

	public EmployeeTarget(boolean isEmployee, boolean needEmployeeName,
			boolean needEmployeeType, String key) {
		this.isEmployee = isEmployee;
		this.needEmployeeName = needEmployeeName;
		this.key = key;
		this.needEmployeeType = needEmployeeType;
		if (needEmployeeType) {

			// The combo lists the kind matching isEmployee first, so index 0 is the default kind,
			// and getEmployeeType maps the index back through the same flag.
			if (isEmployee) {
				txtEmployeeType = new JComboBox(new String[] {
						BB2Translator.getString("EmployeeTarget.Employee"),
						BB2Translator
								.getString("EmployeeTarget.temporaryworker") });
			} else {
				txtEmployeeType = new JComboBox(
						new String[] {
								BB2Translator
										.getString("EmployeeTarget.temporaryworker"),
								BB2Translator.getString("EmployeeTarget.Employee") });
			}
			txtEmployeeType.setToolTipText(BB2Translator
					.getString("EmployeeTarget.SelectEmployeeType"));
		}
		group.add(rbByID);
		group.add(rbByName);
		// ID search is the default, and the button group keeps the two modes exclusive.
		rbByID.setSelected(true);
		searchBy.add(rbByID, BorderLayout.WEST);
		searchBy.add(rbByName, BorderLayout.EAST);
	}

	public Collection getObjects(String input, int pageCount, int pageSize)
			throws Exception {
		// Rows are fetched by offset, not by page number: page 2 with a page size of 50 starts at
		// row 100.
		if (rbByID.isSelected()) {
			return HRServerActionManager.getInstance()
					.findEmployeeCardsByEmployeeId(input, getEmployeeType(),
							pageCount * pageSize, pageSize);
		} else {
			return HRServerActionManager.getInstance()
					.findEmployeeCardsByName(input, getEmployeeType(),
							pageCount * pageSize, pageSize);
		}
	}

	public int getObjectsCount(String input) throws Exception {
		if (rbByID.isSelected()) {
			return HRServerActionManager.getInstance()
					.getEmployeeCardsCountByEmployeeId(input, getEmployeeType());
		} else {
			return HRServerActionManager.getInstance()
					.getEmployeeCardsByNameCount(input, getEmployeeType());
		}
	}

	public String getWindowTitle() {
		// Only a picker fixed to temporary workers (no combo and isEmployee false) gets the
		// temporary title.
		if (needEmployeeType == false && isEmployee == false) {
			return BB2Translator.getString("EmployeeTarget.PickTemporary");
		}
		return BB2Translator.getString("EmployeeTarget.PickEmployees");
	}

	public ArrayList<ElementAttribute> getColumns() {
		ArrayList<ElementAttribute> result = new ArrayList<ElementAttribute>();
		result.add(PickerUI.createColumn("bb2.id",
				BB2Translator.getString("EmployeeTarget.EmployeeID"), false));
		result.add(PickerUI.createColumn("bb2.userName",
				BB2Translator.getString("EmployeeTarget.UserName"), false));
		result.add(PickerUI.createColumn("bb2.lastName",
				SalesUtil.getString("EmployeeTarget.LastName"),
				true));
		result.add(PickerUI.createColumn("bb2.firstName",
				SalesUtil.getString("EmployeeTarget.FirstName"),
				false));
		return result;
	}

	public Object getResult(Object selectedObject) {
		if (selectedObject instanceof EmployeeCardVO) {
            // A non-empty key wins. If reflection fails, the error is shown and the method falls
            // back to the user name or ID below, and a selection that is not a card yields null.
            if(BB2Util.isNotEmptyString(key)) {
                try{
                	return ReflectUtil.getObjectBeanValue(selectedObject, key);
                }catch(Exception e){
                	ClientUtil.showException(e);
                }
            }
            if(needEmployeeName){
                return ((EmployeeCardVO) selectedObject).getUserName();
            }else{
            	return ((EmployeeCardVO) selectedObject).getId();
            }
            
		}
		return null;
	}

	public void setupComponent(PickerUI ui) {
		ui.getMap().get(this).getInputPane().add(searchBy,
				BorderLayout.WEST);
		// Without a combo there is nothing more to place or listen to.
		if (!needEmployeeType) {
			return;
		}
		// Under Lite2MainUI the combo is not shown but still gets the listener, so queries keep
		// using its default index 0.
		if (!(AbstractMainUI.getInstance() instanceof Lite2MainUI))
			ui.getMap().get(this).getInputPane().add(
					txtEmployeeType, BorderLayout.EAST);
		txtEmployeeType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Paging is reset before the reload so the new filter starts from the first page.
				ui.getMap().get(EmployeeTarget.this)
						.resetPageCount();
				ui.getMap().get(EmployeeTarget.this).updateData();
			}
		});
	}

	/**
	 * Returns true for the temporary-worker label and false for the employee label in either combo
	 * order; for example, isEmployee false with index 0 (temporary worker) gives true. With no
	 * combo, isEmployee true gives false, meaning employees.
	 */
	private boolean getEmployeeType() {
		if (!needEmployeeType) {
			return !isEmployee;
		}
		if (txtEmployeeType.getSelectedIndex() == 0) {
			return !isEmployee;
		} else {
			return isEmployee;
		}
	}

}
