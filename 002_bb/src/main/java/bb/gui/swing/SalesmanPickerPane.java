/*
 * Pairs a text field with a pick button: pressing the button opens an employee picker owned by
 * this pane's window and, when something is picked, copies its string form into the field. The
 * field can also be typed into directly, and getText returns its contents trimmed.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.swing.picker.EmployeeTarget;
import bb.gui.swing.picker.PickerUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The salesman of an order: a user name, typed or picked from the employees.
 */
public class SalesmanPickerPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private JTextField textField = new JTextField(8);

    private BrowserButton btnPick = new BrowserButton(IconStore.PICK_PN_ICON);

    public SalesmanPickerPane() {
        super(new BorderLayout(1, 1));
        add(textField, BorderLayout.CENTER);
        add(btnPick, BorderLayout.EAST);
        btnPick.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PickerUI ui = new PickerUI(ClientUtil.getWindowForComponent(SalesmanPickerPane.this), new EmployeeTarget(true, true, ""));
                ui.setVisible(true);
                Object picked = ui.getSelectedObject();
                // When nothing is picked the typed text is left unchanged.
                if (picked != null)
                    textField.setText(picked.toString());
            }
        });
    }

    public String getText() {
        // Trimmed, so leading or trailing spaces never reach callers.
        return textField.getText().trim();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public JTextField getTextField() {
        return textField;
    }
}
