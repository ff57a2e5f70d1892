/*
 * A single undecorated window with a heading label and an indeterminate progress bar, created
 * lazily by getInstance. Callers set the heading and then toggle visibility, and each showing
 * centres it on its owner again.
 */
package bb.gui.swing;

import bb.gui.AbstractMainUI;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * The small "please wait" window shown over the main window while a long job runs; there is one.
 */
public class WaitingUI extends JWindow {

    private static final long serialVersionUID = 1L;

    /**
     * The one shared window, created on the first call to getInstance.
     */
    private static WaitingUI instance = null;

    /**
     * A single space keeps the label at its full height before a title is set.
     */
    private JLabel lbTitle = new JLabel(" ");

    private WaitingUI() {
        // The owner is fixed here, so a window first requested before the main window exists stays
        // without an owner.
        super(AbstractMainUI.isInstanced() ? AbstractMainUI.getInstance() : null);
        JPanel pane = new JPanel(new BorderLayout(5, 5));
        pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        pane.add(lbTitle, BorderLayout.NORTH);
        pane.add(bar, BorderLayout.CENTER);
        setContentPane(pane);
        // The wait cursor shows only over this window.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setSize(320, 80);
    }

    public static synchronized WaitingUI getInstance() {
        // Synchronized so that concurrent first calls still create only one window.
        if (instance == null)
            instance = new WaitingUI();
        return instance;
    }

    public void setHeadTitle(String title) {
        lbTitle.setText(title);
    }

    public void setVisible(boolean visible) {
        // With a null owner, setLocationRelativeTo centres the window on the screen.
        if (visible)
            setLocationRelativeTo(getOwner());
        super.setVisible(visible);
    }
}
