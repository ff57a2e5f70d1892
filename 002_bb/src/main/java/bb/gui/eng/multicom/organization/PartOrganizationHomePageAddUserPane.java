/*
 * Lets a user put an employee into an engineering group from the home page. The outer pane gives
 * only a title and a new AddUserPane. AddUserPane shows a group box and an employee field with a
 * browse button. Its add method checks the input, asks the server whether the group and employee
 * pair exists, and stores it as a new EngGroupUserVO when it does not.
 */
package bb.gui.eng.multicom.organization;

import bb.common.EngGroupUserPK;
import bb.common.EngGroupUserVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AddActionPane;
import bb.gui.eng.EngineeringUtil;
import bb.gui.hr.HumanResourceUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.EngGroupComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageAddPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import bb.gui.IconStore;

/**
 * Adds an employee to an engineering group, so that the employee sees the parts of that group.
 */
public class PartOrganizationHomePageAddUserPane extends HomePageAddPane
{
	private static final long serialVersionUID = 1L;

	public AddActionPane getAddActionPane()
	{
		// Each call returns a new pane, so no input carries over from an earlier add.
		return new AddUserPane();
	}

	public String getAddUiTitle()
	{
		return EngineeringUtil.getString("PartOrganizationHomePageAddUserPane.Title");
	}

	static class AddUserPane extends AddActionPane
	{
		private static final long serialVersionUID = 1L;

		EngGroupComboBox txtEngGroup = new EngGroupComboBox();

		JTextField txtEmployee = new JTextField();

		JButton btnEmployee = new JButton(IconStore.BROWSE_ICON);

		AddUserPane()
		{
			setLayout(new TableLayout(5, 5));
			JLabel lbGroup = new JLabel(EngineeringUtil.getString("PartOrganizationHomePageUserSearchPane.EngGroup"));
			JLabel lbEmployee = new JLabel(EngineeringUtil.getString("PartOrganizationHomePageUserSearchPane.Employee"));
			JPanel employeePane = new JPanel(new BorderLayout());
			employeePane.add(txtEmployee, BorderLayout.CENTER);
			employeePane.add(btnEmployee, BorderLayout.EAST);
			add(lbGroup);
			add(txtEngGroup);
			add(lbEmployee);
			add(employeePane);
			ClientUtil.setRequisiteLabel(lbGroup);
			ClientUtil.setRequisiteLabel(lbEmployee);
			btnEmployee.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The picked id replaces the field text; a null leaves what was typed.
					String id = HumanResourceUtil.pickEmployeeID(true, AddUserPane.this, false, null);
					if (id != null)
						txtEmployee.setText(id);
				}
			});
		}

		public boolean add() throws Exception
		{
			// Called before any field is read, so the checks and the key see the text after it.
			ClientUtil.trimWindowTextFields(this);
			Object group = txtEngGroup.getSelectedItem();
			// A null selection, a group whose text is empty, or an empty employee field each stop
			// here with one message and false.
			if (group == null || group.toString().length() == 0 || txtEmployee.getText().length() == 0)
			{
				CommonUI.showMessage(this, EngineeringUtil.getString("PartOrganizationHomePageAddUserPane.Missing"));
				return false;
			}
			EngGroupUserPK pk = new EngGroupUserPK();
			pk.setEngGroupId(group.toString());
			pk.setEmpId(txtEmployee.getText());
			try
			{
				// The existence check comes first, so the same employee is not added to the same
				// group twice; a pair that is found gives a message and false.
				if (EngServerActionManager.getInstance().isEngGroupUserExist(pk))
				{
					CommonUI.showMessage(this, EngineeringUtil.getString("PartOrganizationHomePageAddUserPane.Exist"));
					return false;
				}
				EngGroupUserVO vo = new EngGroupUserVO();
				vo.setPk(pk);
				EngServerActionManager.getInstance().addEngGroupUser(vo);
			}
			catch (ServerActionException e)
			{
				// Server failures from either call are shown and give false; other exceptions
				// leave the method, as its throws clause allows.
				ClientUtil.showException(this, e);
				return false;
			}
			return true;
		}
	}
}
