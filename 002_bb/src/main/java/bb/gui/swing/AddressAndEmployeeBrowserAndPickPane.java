/*
 * Extends the single-pick address-and-employee pane with a browse button placed beside its pick
 * button. Browsing opens the ID in the field as an address of the pane's first type, or of all
 * types when none are given.
 */
package bb.gui.swing;

import bb.gui.IconStore;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * An address-or-employee pick pane with a second button that opens the address whose ID is in
 * the field.
 */
public class AddressAndEmployeeBrowserAndPickPane extends AddressAndEmployeeBrowserPickPane {

    private static final long serialVersionUID = 1L;

    private BrowserButton btnBrowse = new BrowserButton(IconStore.OPEN_ICON);

    public AddressAndEmployeeBrowserAndPickPane(String[] types) {
        super(false, types);
        // The pick button is taken out and re-added inside the new button panel, so both buttons
        // sit together at the pane's east side.
        remove(getButton());
        JPanel buttons = new JPanel(new BorderLayout(1, 0));
        buttons.add(getButton(), BorderLayout.WEST);
        buttons.add(btnBrowse, BorderLayout.EAST);
        add(buttons, BorderLayout.EAST);
        btnBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AddressBrowserAndPickPane.showAddress(AddressAndEmployeeBrowserAndPickPane.this, getText(), getType());
            }
        });
    }
}
