/*
 * Builds a dialog with a FontChooser pane in the center and a right-aligned OK and Cancel row
 * below it. Both buttons hide the dialog, and each also notifies the caller's listener when one is
 * given. That listener can tell the buttons apart by their action command. The two nested
 * listeners are not attached here. A caller can add them so that closing the window hides it and
 * hiding it disposes it.
 */
package calralia.table.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import calralia.CalraLiaUtil;

/**
 * A dialog around a font chooser with OK and Cancel; the buttons carry the commands "ok" and
 * "cancel" to their listeners and close the dialog.
 */
public class FontChooserDialog extends JDialog {

    private FontChooser chooserPane;

    public FontChooserDialog(Component component, String title, boolean modal, FontChooser chooserPane, ActionListener okListener,
                             ActionListener cancelListener) {
        // The owner is resolved from the component by toWindow. The modal flag chooses between
        // APPLICATION_MODAL, which blocks the application's other windows while shown, and
        // MODELESS.
        super(toWindow(component), title,
                modal ? java.awt.Dialog.ModalityType.APPLICATION_MODAL : java.awt.Dialog.ModalityType.MODELESS);
        this.chooserPane = chooserPane;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(chooserPane, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton(CalraLiaUtil.getString("OK"));
        // The commands are the ButtonEditor constants, so a shared listener can compare
        // e.getActionCommand() against them.
        ok.setActionCommand(ButtonEditor.COMMAND_OK);
        JButton cancel = new JButton(CalraLiaUtil.getString("CANCEL"));
        cancel.setActionCommand(ButtonEditor.COMMAND_CANCEL);
        ActionListener hide = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        };
        ok.addActionListener(hide);
        cancel.addActionListener(hide);
        if (okListener != null) {
            ok.addActionListener(okListener);
        }
        if (cancelListener != null) {
            cancel.addActionListener(cancelListener);
        }
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter anywhere in the dialog fires OK.
        getRootPane().setDefaultButton(ok);
        // pack must come before setLocationRelativeTo so the dialog is centered at its final size.
        // A null component centers it on the screen.
        pack();
        setLocationRelativeTo(component);
    }

    private static Window toWindow(Component component) {
        // A null component gives a dialog with no owner, and a Window is used directly. Any other
        // component yields its ancestor window, which is null while the component is not yet in
        // one.
        if (component == null || component instanceof Window) {
            return (Window) component;
        }
        return SwingUtilities.getWindowAncestor(component);
    }

    public FontChooser getChooserPane() {
        return chooserPane;
    }

    /**
     * Closing the window hides it, as Cancel does.
     */
    public static class WindowCloseListener extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
            // The window is only hidden, not disposed, so it can be shown again or freed by
            // DialogComponentListener.
            e.getWindow().setVisible(false);
        }
    }

    /**
     * Frees the dialog once it is hidden.
     */
    public static class DialogComponentListener extends ComponentAdapter {
        /**
         * dispose releases the window's native resources; it can be made visible again later.
         */
        public void componentHidden(ComponentEvent e) {
            ((Window) e.getComponent()).dispose();
        }
    }
}
