/*
 * Collects the fields of an employee card: nine text fields, each labelled, in a two-column grid.
 * When used to add, add checks the names and builds a new card with today's start date. It then
 * sends the card to the HR server and keeps the returned ID, so getFollowingUI can open that card.
 * When given a card, the second constructor fills the fields and locks the ID, and fill copies the
 * other fields into a card for the update wizard.
 */
package bb.gui.hr;

import bb.common.EmployeeCardVO;
import bb.gui.ClientUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.server.HRServerActionManager;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStep;

import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * <p>Title: EmployeeAddPane</p>
 * <p>Description: the fields of a new employee card; an empty ID lets the server number it.
 * Given a card, the same fields edit it as the step of the employee update wizard.</p>
 */
public class EmployeeAddPane extends AddActionPane implements UpdateStep {

  JTextField txtId = new JTextField(12);
  JTextField txtLastName = new JTextField(12);
  JTextField txtFirstName = new JTextField(12);
  JTextField txtUserName = new JTextField(12);
  JTextField txtDepartment = new JTextField(12);
  JTextField txtPosition = new JTextField(12);
  JTextField txtStatus = new JTextField(12);
  JTextField txtPhone = new JTextField(12);
  JTextField txtEmail = new JTextField(12);

  /**
   * Set only by add; before a successful add, getFollowingUI passes null.
   */
  private String employeeId = null;

  public EmployeeAddPane() {
    setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JTextField[] fields = fields();
    // These keys must be in the same order as fields(), one for one, because row i takes both the
    // label keys[i] and the field fields[i].
    String[] keys = {"ID", "LastName", "FirstName", "UserName", "Department", "Position", "Status",
        "Phone", "Email"};
    // One preferred-height row per field, which makes nine rows.
    double[] rows = new double[fields.length];
    for (int i = 0; i < rows.length; i++) {
      rows[i] = TableLayoutEx.PREFERRED;
    }
    setLayout(new TableLayoutEx(new double[] {TableLayoutEx.PREFERRED, TableLayoutEx.FILL}, rows, 5, 5));
    for (int i = 0; i < fields.length; i++) {
      add(new JLabel(HumanResourceUtil.getString("EmployeeCardVO." + keys[i])), "0," + i);
      add(fields[i], "1," + i);
    }
  }

  private JTextField[] fields() {
    // This order fixes the rows and must match both keys in the constructor and values in the card
    // constructor.
    return new JTextField[] {txtId, txtLastName, txtFirstName, txtUserName, txtDepartment,
        txtPosition, txtStatus, txtPhone, txtEmail};
  }

  /**
   * The fields of the card to edit; its ID stays as it is.
   */
  public EmployeeAddPane(EmployeeCardVO vo) {
    // this() builds the fields and layout first, so they exist before they are filled.
    this();
    JTextField[] fields = fields();
    String[] values = {vo.getId(), vo.getLastName(), vo.getFirstName(), vo.getUserName(),
        vo.getDepartment(), vo.getPosition(), vo.getStatus(), vo.getPhone(), vo.getEmail()};
    for (int i = 0; i < fields.length; i++) {
      // The values follow the order of fields(); a null value leaves the field empty.
      fields[i].setText(values[i]);
    }
    // The ID can no longer be edited, and fill never copies it, so the card keeps its ID.
    txtId.setEditable(false);
  }

  /**
   * False (after telling the user) when a name that AddEmployeeExecuter and
   * UpdateEmployeeExecuter require is empty.
   */
  private boolean isInputValid() {
    // The checks run in order, and && stops at the first empty name, so only one missing field is
    // reported at a time.
    return !ClientUtil.isNullString(HumanResourceUtil.getString("EmployeeCardVO.LastName"), txtLastName, this)
        && !ClientUtil.isNullString(HumanResourceUtil.getString("EmployeeCardVO.FirstName"), txtFirstName, this)
        && !ClientUtil.isNullString(HumanResourceUtil.getString("EmployeeCardVO.UserName"), txtUserName, this);
  }

  /**
   * Copies the fields but the ID into the card.
   */
  public void fill(EmployeeCardVO vo) {
    // All text is trimmed; optional fields left blank become empty strings, not null.
    vo.setLastName(txtLastName.getText().trim());
    vo.setFirstName(txtFirstName.getText().trim());
    vo.setUserName(txtUserName.getText().trim());
    vo.setDepartment(txtDepartment.getText().trim());
    vo.setPosition(txtPosition.getText().trim());
    vo.setStatus(txtStatus.getText().trim());
    vo.setPhone(txtPhone.getText().trim());
    vo.setEmail(txtEmail.getText().trim());
  }

  public boolean add() throws Exception {
    if (!isInputValid()) {
      return false;
    }
    EmployeeCardVO vo = new EmployeeCardVO();
    // The ID is trimmed first, so an ID made only of spaces counts as empty.
    String id = txtId.getText().trim();
    vo.setId(id);
    fill(vo);
    vo.setStartDate(new Date());
    // Example: an ID of "" sends true, so the server assigns the number; an ID of "E7" sends false
    // along with "E7". The returned ID is what getFollowingUI opens.
    employeeId = HRServerActionManager.getInstance().addEmployeeCard(vo, id.length() == 0);
    return true;
  }

  /**
   * The card of the employee just added.
   */
  public ClientUI getFollowingUI() throws Exception {
    return EmployeeActionManager.createEmployeeCardUI(employeeId);
  }

  public void afterActive() {
  }

  public boolean beforeLeave() {
    return true;
  }

  public boolean beforeFinish() {
    // Uses the same name check as add; beforeLeave always allows leaving the step.
    return isInputValid();
  }

  public void doHelp() {
  }

  public boolean isCancelable() {
    return true;
  }

  public boolean isFinishable() {
    return true;
  }
}
