/*
 * Shows one employee card read-only as fifteen labelled display fields, built from KEYS. setVO
 * fills the fields in KEYS order and keeps the card. retrieveVO fetches a card from the HR server,
 * either by the given ID or by the ID of the kept card. The edit button opens the update wizard
 * for the kept card in a new tab and closes this window.
 */
package bb.gui.hr;

import bb.common.EmployeeCardVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.server.HRServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Title: EmployeeCardUI</p>
 * <p>Description: read-only view of one employee card.</p>
 */
public class EmployeeCardUI extends ClientUI implements DetailUI {

  /**
   * KEYS and the values array in setVO must list the same fields in the same order, because field
   * i shows values[i] under the label for KEYS[i].
   */
  private static final String[] KEYS = {"ID", "LastName", "FirstName", "UserName", "Department",
      "Position", "Status", "Manager", "Phone", "Extension", "Mobile", "Fax", "Email",
      "WorkAddress", "StartDate"};

  DisplayTextField[] fields = new DisplayTextField[KEYS.length];
  JPanel mainPane = new JPanel();
  JPanel bodyPane = new JPanel();
  ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,refresh,edit|close");

  private EmployeeCardVO vo = null;

  public EmployeeCardUI() {
    init();
    setTitle(HumanResourceUtil.getString("EmployeeCardUI.Title"));
    ClientUtil.setupWindow(this);
  }

  private void init() {
    mainPane.setLayout(new BorderLayout());
    mainPane.add(bodyPane, BorderLayout.NORTH);
    this.add(windowButtonPane, BorderLayout.SOUTH);
    // Connects the refresh and help buttons of the pane to this window.
    windowButtonPane.setDetailUI(this);
    windowButtonPane.getUpdateButton().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The wizard receives this window and the card currently kept in vo.
        AbstractMainUI.getInstance().showTab(EmployeeActionManager.createUpdateUI(EmployeeCardUI.this, vo));
        // the wizard opens the card again once it is saved
        dispose();
      }
    });
    mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    bodyPane.setBorder(ClientUtil.createGeneralTitleBorder(new Insets(0, 10, 0, 10)));
    double[] rows = new double[KEYS.length];
    for (int i = 0; i < rows.length; i++) {
      rows[i] = TableLayoutEx.PREFERRED;
    }
    // Two columns (label and a field that takes the spare width), with one preferred-height row
    // per key.
    bodyPane.setLayout(new TableLayoutEx(new double[] {TableLayoutEx.PREFERRED, TableLayoutEx.FILL}, rows, 5, 5));
    for (int i = 0; i < KEYS.length; i++) {
      fields[i] = new DisplayTextField();
      bodyPane.add(new JLabel(HumanResourceUtil.getString("EmployeeCardVO." + KEYS[i])), "0," + i);
      bodyPane.add(fields[i], "1," + i);
    }
    this.add(mainPane);
  }

  public void setVO(EmployeeCardVO vo) {
    this.vo = vo;
    // setVO reads vo.getId() straight away, so it cannot take a null card.
    setTitle(vo.getId() + " " + HumanResourceUtil.getString("EmployeeCardUI.Title"));
    String[] values = {vo.getId(), vo.getLastName(), vo.getFirstName(), vo.getUserName(),
        vo.getDepartment(), vo.getPosition(), vo.getStatus(), vo.getManager(), vo.getPhone(),
        vo.getExtension(), vo.getMobile(), vo.getFax(), vo.getEmail(), vo.getWorkAddress(),
        vo.getStartDate() == null ? "" : ClientUtil.getDateLocalString(vo.getStartDate())};
    for (int i = 0; i < values.length; i++) {
      fields[i].setText(values[i]);
    }
  }

  public EmployeeCardVO getVO() {
    return vo;
  }

  public Object getLookUpPK(String text) {
    // The typed text is used unchanged as the employee ID.
    return text;
  }

  public Object retrieveVO(Object key) throws ServerActionException {
    // The result is not kept here: vo changes only through setVO. A key must be a String, and a
    // null key uses the ID of the shown card.
    return HRServerActionManager.getInstance().getEmployeeCardById(key == null ? vo.getId() : (String) key);
  }
}
