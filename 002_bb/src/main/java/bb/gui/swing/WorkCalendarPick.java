/*
 * Wraps one text field for a working-time text. getText trims the text, setText passes it straight
 * through, and setEnabled also switches editing on and off.
 */
package bb.gui.swing;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The working time period of the company, such as "08:00-17:00".
 */
public class WorkCalendarPick extends JPanel {

    private static final long serialVersionUID = 1L;

    private JTextField textField = new JTextField(10);

    public WorkCalendarPick() {
        super(new BorderLayout());
        add(textField, BorderLayout.CENTER);
    }

    public String getText() {
        // Surrounding spaces are dropped before the text is returned.
        return textField.getText().trim();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The field itself stays enabled; only editing is turned off.
        textField.setEditable(enabled);
    }
}
