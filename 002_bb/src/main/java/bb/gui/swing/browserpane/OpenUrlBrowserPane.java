/*
 * Holds a web address the user can edit. Clicking the button opens the trimmed address through
 * ClientUtil.openHttpUrl; blank text opens nothing.
 */
package bb.gui.swing.browserpane;

import bb.gui.ClientUtil;
import bb.gui.swing.BrowserPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * An editable web address; the button opens it in the browser.
 */
public class OpenUrlBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public OpenUrlBrowserPane() {
        super();
        JTextField field = getTextField();
        field.setEditable(true);
        // Copies the background of a newly made plain JTextField onto this field.
        field.setBackground(new JTextField().getBackground());
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String url = getText().trim();
                if (url.length() > 0)
                    ClientUtil.openHttpUrl(OpenUrlBrowserPane.this, url);
            }
        });
    }
}
