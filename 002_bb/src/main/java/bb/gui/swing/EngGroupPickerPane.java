/*
 * Pairs a read-only text field with a pick button. The button asks EngineeringUtil for a group and
 * writes the result into the field, while getValue and setValue let the pane be read and filled as
 * a plain string. The button starts disabled, so the owning screen has to enable it through
 * getPickButton.
 */
package bb.gui.swing;

import bb.gui.IconStore;
import bb.gui.eng.EngineeringUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An engineering group (organization), picked with the button, which starts disabled.
 */
public class EngGroupPickerPane extends JPanel implements HomePageBrowsePane {

    private static final long serialVersionUID = 1L;

    private JTextField textField = new DisplayTextField();

    private BrowserButton btnPick = new BrowserButton(IconStore.PICK_PN_ICON);

    public EngGroupPickerPane() {
        super(new BorderLayout(1, 1));
        add(textField, BorderLayout.CENTER);
        add(btnPick, BorderLayout.EAST);
        btnPick.setEnabled(false);
        btnPick.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String group = EngineeringUtil.pickEngGroup(EngGroupPickerPane.this);
                // On a null result the field keeps its old text.
                if (group != null)
                    textField.setText(group);
            }
        });
    }

    public JButton getPickButton() {
        return btnPick;
    }

    public String getText() {
        // Trimmed, so spaces around the text never reach the caller.
        return textField.getText().trim();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public Object getValue() {
        return getText();
    }

    public void setValue(Object value) {
        setText(value == null ? "" : value.toString());
    }
}
