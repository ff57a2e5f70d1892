/*
 * Subclasses supply queryFromServer and actionPerformed, and execute runs them as a pair.
 * queryFromServer runs on a new daemon thread named "detail", and actionPerformed gets its result
 * on the Swing event thread. The wait cursor set on the parent at the start is reset before
 * actionPerformed runs, so it is restored whether the query succeeded or failed.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.SwingUtilities;

/**
 * Runs a server query off the event thread, with the wait cursor on the parent, then hands the
 * result to actionPerformed on the event thread. A failure is shown to the user.
 */
public abstract class AbstractDetailThread {

    protected Component parent;

    public AbstractDetailThread(Component parent) {
        this.parent = parent;
    }

    public abstract Object queryFromServer() throws ServerActionException;

    public abstract void actionPerformed(Object vo) throws Exception;

    public void execute() {
        if (parent != null)
            parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Object result = null;
                Exception failure = null;
                try {
                    result = queryFromServer();
                } catch (Exception ex) {
                    // The failure is kept rather than shown here, because dialogs must be opened
                    // on the event thread.
                    failure = ex;
                }
                final Object vo = result;
                final Exception error = failure;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (parent != null)
                            parent.setCursor(Cursor.getDefaultCursor());
                        try {
                            // Rethrowing a query failure sends it to the same handler as an
                            // exception from actionPerformed, so actionPerformed runs only after a
                            // successful query.
                            if (error != null)
                                throw error;
                            actionPerformed(vo);
                        } catch (Exception ex) {
                            ClientUtil.showException(parent, ex);
                        }
                    }
                });
            }
        }, "detail");
        // A daemon thread does not keep the JVM alive if the application exits while a query is
        // pending.
        thread.setDaemon(true);
        thread.start();
    }
}
