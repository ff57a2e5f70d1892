/*
 * Moves a component out of its parent into a separate JWindow sized by fitToScreen, and puts it
 * back on exit. showFullScreen records the parent, and a split pane's divider location, before
 * detaching the component. exitFullScreen re-adds the component with the stored constraints and
 * restores the divider. Whether the window exists is the full-screen state, and the toggle, the
 * optional key binding, Escape and the restore button all act on it. An optional expand pane
 * holding the restore button sits along the top.
 */
package calralia.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import calralia.CalraLiaUtil;
import calralia.base.util.ComponentUtil;

public class FullScreenSupport {

    private JWindow fullScreenWindow;
    /**
     * When true, showFullScreen adds the expand pane at the top of the window.
     */
    private boolean withExpandPane = true;
    /**
     * inductive and expand reach the expand pane only when it is first created, so changing them
     * later has no effect on an existing pane.
     */
    private boolean inductive = false;
    private boolean expand = false;

    private Component fullScreenComponent;
    private Container parentContainer;
    /**
     * Used on exit when the component is re-added; null means a plain add with no constraints.
     */
    private Object layoutConstraints;
    /**
     * Captured only when the parent is a JSplitPane, so the split can be put back as it was.
     */
    private int dividerLocation;
    private JButton restoreButton;
    private TExpandPane expandPane = null;

    public FullScreenSupport(Component fullScreenComponent, Object layoutConstraints) {
        this(fullScreenComponent, layoutConstraints, null);
    }

    public FullScreenSupport(Component fullScreenComponent, Object layoutConstraints, KeyStroke keyStroke) {
        this.fullScreenComponent = fullScreenComponent;
        this.layoutConstraints = layoutConstraints;
        // Bindings are installed only for a JComponent, and they fire while focus is in it or in
        // any of its descendants.
        if (keyStroke != null && fullScreenComponent instanceof JComponent) {
            JComponent component = (JComponent) fullScreenComponent;

            ActionListener listener = new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    toggleFullScreen();
                }
            };
            component.registerKeyboardAction(listener, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            ActionListener exitListener = new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    exitFullScreen();
                }
            };
            // Escape is bound whatever key stroke was given, and exitFullScreen returns at once
            // when not in full screen.
            KeyStroke exitKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            component.registerKeyboardAction(exitListener, exitKeyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        }
    }

    public boolean isWithExpandPane() {
        return withExpandPane;
    }

    public void setWithExpandPane(boolean withExpandPane) {
        this.withExpandPane = withExpandPane;
    }

    public boolean isFullScreen() {
        return fullScreenWindow != null;
    }

    public void toggleFullScreen() {
        if (isFullScreen()) {
            exitFullScreen();
        } else {
            showFullScreen();
        }
    }

    public void showFullScreen() {
        // Returns early when a window is already up or there is no component, so repeated calls
        // never create a second window.
        if (fullScreenWindow != null || fullScreenComponent == null) {
            return;
        }
        Window pWindow = ComponentUtil.getWindowAncestor(fullScreenComponent);
        if (pWindow == null) {
            fullScreenWindow = new JWindow();
        } else {
            // The window is owned by the component's window and created on that window's graphics
            // configuration.
            fullScreenWindow = new JWindow(pWindow, pWindow.getGraphicsConfiguration());
        }
        parentContainer = fullScreenComponent.getParent();
        if (parentContainer != null) {
            if (parentContainer instanceof JSplitPane) {
                dividerLocation = ((JSplitPane) parentContainer).getDividerLocation();
            }
            // A component has one parent, so it is detached here before it goes into the window.
            // The parent is then revalidated, or invalidated if it is not a JComponent, so its
            // remaining layout updates.
            parentContainer.remove(fullScreenComponent);
            if (parentContainer instanceof JComponent) {
                ((JComponent) parentContainer).revalidate();
            } else {
                parentContainer.invalidate();
            }
        }
        fullScreenWindow.getContentPane().setLayout(new BorderLayout());
        fullScreenWindow.getContentPane().add(fullScreenComponent, BorderLayout.CENTER);

        if (withExpandPane) {
            if (expandPane == null) {
                expandPane = new TExpandPane(createExpandPane(), 1, expand, inductive);
            } else {
                // A pane kept from an earlier session is detached from any container it still sits
                // in before it is added again.
                Container c = expandPane.getParent();
                if (c != null) {
                    c.remove(expandPane);
                }
            }

            fullScreenWindow.getContentPane().add(expandPane, BorderLayout.NORTH);
        }
        ComponentUtil.fitToScreen(fullScreenWindow);
        fullScreenWindow.setVisible(true);
        fullScreenWindow.validate();
        // Focus is requested on a later pass of the event queue, after the window has been shown
        // and validated.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                fullScreenComponent.requestFocus();
            }
        });
    }

    /**
     * Override point for the expand pane's content; by default it holds only the restore button at
     * the east edge.
     */
    protected JPanel createExpandPane() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(getRestoreButton(), BorderLayout.EAST);
        return panel;
    }

    public void exitFullScreen() {
        if (fullScreenWindow == null) {
            return;
        }
        // removeAll detaches the component and the expand pane from the window before it is
        // disposed, so both can be used again.
        fullScreenWindow.getContentPane().removeAll();
        fullScreenWindow.setVisible(false);
        fullScreenWindow.dispose();
        fullScreenWindow = null;
        // With no recorded parent, the component is not re-added anywhere.
        if (parentContainer != null) {
            if (layoutConstraints == null) {
                parentContainer.add(fullScreenComponent);
            } else {
                parentContainer.add(fullScreenComponent, layoutConstraints);
            }
            if (parentContainer instanceof JComponent) {
                ((JComponent) parentContainer).revalidate();
            } else {
                parentContainer.invalidate();
            }
            // The divider is restored only after the component is back in the split pane.
            if (parentContainer instanceof JSplitPane) {
                ((JSplitPane) parentContainer).setDividerLocation(dividerLocation);
            }
        }
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                fullScreenComponent.requestFocus();
            }
        });
    }

    public boolean isInductive() {
        return inductive;
    }

    public void setInductive(boolean inductive) {
        this.inductive = inductive;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public JButton getRestoreButton() {
        if (restoreButton == null) {
            // Created once; its click toggles, which exits when in full screen.
            restoreButton = new JButton(CalraLiaUtil.getImageIcon("/resource/image/swing/restore.png"));
            restoreButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    toggleFullScreen();
                }
            });
        }
        return restoreButton;
    }

    public TExpandPane getExpandPane() {
        return expandPane;
    }
}
