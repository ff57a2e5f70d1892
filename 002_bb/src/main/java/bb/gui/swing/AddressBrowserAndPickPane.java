/*
 * Wraps the single-pick address field with a browse button that opens the typed ID through
 * CVAddressLink for one given type, while the picker may offer other types. Every public
 * constructor funnels into the private one, and an int flag counts as browsable when it is
 * nonzero.
 */
package bb.gui.swing;

import bb.common.Constant;
import bb.gui.IconStore;
import bb.gui.swing.renderer.CVAddressLink;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An address pick pane with a second button that opens the address whose ID is in the field.
 */
public class AddressBrowserAndPickPane extends AddressBrowserPickPane {

    private static final long serialVersionUID = 1L;

    private BrowserButton btnBrowse = new BrowserButton(IconStore.OPEN_ICON);

    public AddressBrowserAndPickPane() {
        // By default the pane browses and picks customers.
        this(true, Constant.CVAddressType.CUSTOMER);
    }

    public AddressBrowserAndPickPane(boolean browsable, String type) {
        this(browsable, type, new String[] { type });
    }

    public AddressBrowserAndPickPane(int browsable, String type) {
        this(browsable != 0, type, new String[] { type });
    }

    public AddressBrowserAndPickPane(int browsable, String type, String[] pickTypes) {
        this(browsable != 0, type, pickTypes);
    }

    private AddressBrowserAndPickPane(boolean browsable, final String type, String[] pickTypes) {
        super(false, false, pickTypes);
        remove(getButton());
        JPanel buttons = new JPanel(new BorderLayout(1, 0));
        buttons.add(getButton(), BorderLayout.WEST);
        // When the pane is not browsable, the browse button is still created and listened to but
        // is not added here, so it does not show.
        if (browsable)
            buttons.add(btnBrowse, BorderLayout.EAST);
        add(buttons, BorderLayout.EAST);
        btnBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showAddress(AddressBrowserAndPickPane.this, getText(), type);
            }
        });
    }

    public JTextField getTxtTextField() {
        return getTextField();
    }

    public BrowserButton getBrowseButton() {
        return btnBrowse;
    }

    static void showAddress(Component parent, String id, String type) {
        // A null or empty ID opens nothing.
        if (id != null && id.length() > 0)
            CVAddressLink.show(parent, id, type);
    }
}
