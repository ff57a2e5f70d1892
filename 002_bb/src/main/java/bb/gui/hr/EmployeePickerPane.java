package bb.gui.hr;

import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.picker.EmployeeTarget;
import bb.gui.swing.picker.PickerUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Title: EmployeePickerPane</p>
 * <p>Description: an employee ID (or user name), typed or picked from the employees.</p>
 */
public class EmployeePickerPane extends JPanel {

  /**
   * The field is eight columns wide, and getText returns its text trimmed.
   */
  private JTextField textField = new JTextField(8);

  private BrowserButton btnPick = new BrowserButton(IconStore.PICK_PN_ICON);

  public EmployeePickerPane() {
    // By default this picks employees, gives the ID rather than the user name, and lets the user
    // switch the type.
    this(true, false, true);
  }

  /**
   * isEmployee: employees rather than temporary workers; needEmployeeName: the pick gives the user
   * name rather than the ID; needEmployeeType: the picker lets the user switch the type.
   */
  public EmployeePickerPane(final boolean isEmployee, final boolean needEmployeeName,
                            final boolean needEmployeeType) {
    super(new BorderLayout(1, 1));
    add(textField, BorderLayout.CENTER);
    add(btnPick, BorderLayout.EAST);
    btnPick.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The pick is read right after setVisible returns, so this relies on the picker blocking
        // until it is closed.
        PickerUI ui = new PickerUI(ClientUtil.getWindowForComponent(EmployeePickerPane.this),
            new EmployeeTarget(isEmployee, needEmployeeName, needEmployeeType, ""));
        ui.setVisible(true);
        Object picked = ui.getSelectedObject();
        // A cancelled pick leaves the typed text as it was.
        if (picked != null) {
          textField.setText(picked.toString());
        }
      }
    });
  }

  public String getText() {
    return textField.getText().trim();
  }

  public void setText(String text) {
    textField.setText(text);
  }

  public JTextField getTextField() {
    return textField;
  }

  public JButton getPickButton() {
    return btnPick;
  }

  /**
   * The field and the button are set too, since disabling a JPanel does not disable its children.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    textField.setEnabled(enabled);
    btnPick.setEnabled(enabled);
  }
}
