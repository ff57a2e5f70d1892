package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.IconStore;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

/**
 * Button that starts a mail to the address it holds in the desktop's mail program; it is enabled
 * only while it has an address.
 */
public class EmailButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    private String email = null;

    public EmailButton() {
        super(IconStore.OPEN_ICON);
        // Disabled until setEmail gives an address.
        setEnabled(false);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sendMail();
            }
        });
    }

    public void setEmail(String email) {
        this.email = email;
        setToolTipText(email);
        // A blank address counts as none, so the button stays disabled.
        setEnabled(email != null && email.trim().length() > 0);
    }

    public String getEmail() {
        return email;
    }

    private void sendMail() {
        if (email == null || email.trim().length() == 0)
            return;
        try {
            // The three-argument URI quotes characters that a mailto address cannot hold as they
            // are.
            Desktop.getDesktop().mail(new URI("mailto", email.trim(), null));
        } catch (Exception ex) {
            // Failures, such as no mail program or Desktop being unsupported, are shown to the
            // user.
            ClientUtil.showException(this, ex);
        }
    }
}
