package bb.gui.swing.textfield;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;

/**
 * A home page search entry shown on its own in a small dialog, for running it from a menu or an
 * operate code.
 */
public class QuickActionUI extends ClientUI {

    private static final long serialVersionUID = 1L;

    private HomePageBaseSearchPane pane;

    public QuickActionUI(HomePageBaseSearchPane pane) {
        super();
        this.pane = pane;
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(pane, BorderLayout.CENTER);
        setTitle(pane.getTitle());
    }

    public HomePageBaseSearchPane getSearchPane() {
        return pane;
    }

    /**
     * Shows the entry in a modal dialog over the main window, until its search has run.
     */
    public void setVisible() {
        // Without a main window the dialog has no owner and is centred on the screen.
        final JDialog dialog = new JDialog(AbstractMainUI.isInstanced() ? AbstractMainUI.getInstance() : null, getTitle(),
                Dialog.ModalityType.APPLICATION_MODAL);
        // Once its search has run (with any question it asks) the dialog closes, so the screen the
        // search opened in the main window can be used.
        pane.getSearchButton().removeActionListener(pane);
        pane.getSearchButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pane.actionPerformed(e);
                dialog.dispose();
            }
        });
        dialog.setContentPane(this);
        ClientUtil.setupWindow(dialog);
        dialog.pack();
        // Placed after pack so the centring uses the dialog's final size.
        dialog.setLocationRelativeTo(dialog.getOwner());
        // Blocks here until the dialog is disposed, since it is application modal.
        dialog.setVisible(true);
    }
}
