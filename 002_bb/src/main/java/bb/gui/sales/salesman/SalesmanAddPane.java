/*
 * Provides the form for adding a salesman by last name, using an employee picker with a
 * required-field label. add() checks the trimmed picker text, asks the sales server to create the
 * salesman and keeps the returned record in vo. getFollowingUI() then opens the update screen for
 * that record, so it only yields a screen once an add has stored a non-null record.
 */
package bb.gui.sales.salesman;

import bb.common.SalesmanVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.hr.EmployeePickerPane;
import bb.gui.hr.HumanResourceUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.TableLayout;

import java.awt.Dimension;

import javax.swing.JLabel;

public class SalesmanAddPane extends AddActionPane {
	TableLayout borderLayout1 = new TableLayout(5, 5);
	JLabel jLabel2 = new JLabel();
	EmployeePickerPane txtLastName = new EmployeePickerPane(true, false, true);
	
	public SalesmanAddPane() {
        try {
            init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
	private void init(){
		this.setLayout(borderLayout1);
		jLabel2.setText(HumanResourceUtil.getString("EmployeeUIGeneralPane.EmployeeLastName"));
		txtLastName.setPreferredSize(new Dimension(120, 22));
		this.add(jLabel2, null);
		this.add(txtLastName, null);
		// Marks the label as required; add() enforces this by rejecting an empty last name.
		ClientUtil.setRequisiteLabel(jLabel2);
	}
	
	SalesmanVO vo;

	/**
	 * Returns false, moves focus back to the picker and skips the server when the trimmed last
	 * name is empty; exceptions from the server call propagate to the caller.
	 */
	public boolean add() throws Exception {
	    ClientUtil.trimWindowTextFields(this);
	    
		String lastName = txtLastName.getText().trim();
		if (lastName.equalsIgnoreCase("")) {
			CommonUI.showMessage(this, SalesUtil.getString("SalesmanAddPane.PleaseinputLastName")); //$NON-NLS-1$
			txtLastName.requestFocus();
			return false;
		}
		
		vo = SalesServerActionManager.getInstance().addSalesman(lastName);
		return true;
	}

	public ClientUI getFollowingUI() throws Exception {
		if (vo != null) {
			return SalesmanActionManager.createUpdateUI(this, vo.getSalesmanId());
		}
		else{
			return null;
		}
	}

	public static final String ADD_TITLE = SalesUtil.getString("SalesmanActionManager.AddNewSalesman");

	public EmployeePickerPane getTxtLastName() {
		return txtLastName;
	}
}
