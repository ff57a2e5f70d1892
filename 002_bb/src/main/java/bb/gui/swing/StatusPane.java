package bb.gui.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * An order status shown translated, with a button that acts on it (such as approving); the button
 * is enabled while there is a status.
 */
public class StatusPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private StatusTextField txtStatus = new StatusTextField();

    private BrowserButton button = new BrowserButton();

    public StatusPane() {
        super(new BorderLayout(1, 1));
        add(txtStatus, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
        // Disabled until setText gives a non-empty status.
        button.setEnabled(false);
    }

    public void setText(String status) {
        txtStatus.setText(status);
        // A status of only spaces enables the button, even though the field shows nothing for it.
        button.setEnabled(status != null && status.length() > 0);
    }

    public String getText() {
        return txtStatus.getText();
    }

    public void addActionListener(ActionListener listener) {
        // Listeners go to the button, not to the panel.
        button.addActionListener(listener);
    }

    public BrowserButton getButton() {
        return button;
    }
}
