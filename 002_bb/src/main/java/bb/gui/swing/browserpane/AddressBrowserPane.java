/*
 * Shows a customer, vendor or department ID. Clicking the button opens the address for the trimmed
 * ID through CVAddressLink, passing the address type stored at construction; the no-argument
 * constructor stores ALL.
 */
package bb.gui.swing.browserpane;

import bb.common.Constant;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.CVAddressLink;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the ID of a customer, vendor or department; the button opens the address.
 */
public class AddressBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    /**
     * Set once in the constructor and passed unchanged to each CVAddressLink call.
     */
    private String type;

    public AddressBrowserPane() {
        this(Constant.CVAddressType.ALL);
    }

    public AddressBrowserPane(String type) {
        super();
        this.type = type;
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openAddress();
            }
        });
    }

    private void openAddress() {
        // Blank or whitespace-only text opens nothing.
        String id = getText().trim();
        if (id.length() > 0)
            CVAddressLink.show(this, id, type);
    }

    public String getType() {
        return type;
    }
}
