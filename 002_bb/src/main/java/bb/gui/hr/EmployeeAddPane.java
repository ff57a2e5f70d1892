package bb.gui.hr;

import bb.common.EmployeeCardVO;
import bb.gui.ClientUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.server.HRServerActionManager;
import bb.gui.swing.TableLayoutEx;

import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * <p>Title: EmployeeAddPane</p>
 * <p>Description: the fields of a new employee card; an empty ID lets the server number it.</p>
 */
public class EmployeeAddPane extends AddActionPane {

  JTextField txtId = new JTextField(12);
  JTextField txtLastName = new JTextField(12);
  JTextField txtFirstName = new JTextField(12);
  JTextField txtDepartment = new JTextField(12);
  JTextField txtPosition = new JTextField(12);
  JTextField txtPhone = new JTextField(12);
  JTextField txtEmail = new JTextField(12);

  private String employeeId = null;

  public EmployeeAddPane() {
    setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    setLayout(new TableLayoutEx(new double[] {-2.0, -1.0},
        new double[] {-2.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0}, 5, 5));
    add(new JLabel(HumanResourceUtil.getString("EmployeeCardVO.ID")), "0,0");
    add(txtId, "1,0");
    add(new JLabel(HumanResourceUtil.getString("EmployeeCardVO.LastName")), "0,1");
    add(txtLastName, "1,1");
    add(new JLabel(HumanResourceUtil.getString("EmployeeCardVO.FirstName")), "0,2");
    add(txtFirstName, "1,2");
    add(new JLabel(HumanResourceUtil.getString("EmployeeCardVO.Department")), "0,3");
    add(txtDepartment, "1,3");
    add(new JLabel(HumanResourceUtil.getString("EmployeeCardVO.Position")), "0,4");
    add(txtPosition, "1,4");
    add(new JLabel(HumanResourceUtil.getString("EmployeeCardVO.Phone")), "0,5");
    add(txtPhone, "1,5");
    add(new JLabel(HumanResourceUtil.getString("EmployeeCardVO.Email")), "0,6");
    add(txtEmail, "1,6");
  }

  public boolean add() throws Exception {
    if (ClientUtil.isNullString(HumanResourceUtil.getString("EmployeeCardVO.LastName"), txtLastName, this)) {
      return false;
    }
    EmployeeCardVO vo = new EmployeeCardVO();
    String id = txtId.getText().trim();
    vo.setId(id);
    vo.setLastName(txtLastName.getText().trim());
    vo.setFirstName(txtFirstName.getText().trim());
    vo.setDepartment(txtDepartment.getText().trim());
    vo.setPosition(txtPosition.getText().trim());
    vo.setPhone(txtPhone.getText().trim());
    vo.setEmail(txtEmail.getText().trim());
    vo.setStartDate(new Date());
    employeeId = HRServerActionManager.getInstance().addEmployeeCard(vo, id.length() == 0);
    return true;
  }

  /**
   * The card of the employee just added.
   */
  public ClientUI getFollowingUI() throws Exception {
    return EmployeeActionManager.createEmployeeCardUI(employeeId);
  }
}
