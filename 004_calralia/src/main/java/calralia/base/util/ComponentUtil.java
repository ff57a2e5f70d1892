/*
 * Static Swing helpers that share one piece of state: the directory last reported by a file
 * chooser made in createFileChooser, which is where the next such chooser opens. The window
 * lookups all resolve through getWindowAncestor. The mouse tests build on each other:
 * isIgnoredClick joins isIgnoredMouseEvent and isPopupTrigger. The field helpers only attach
 * listeners, which run later on the event thread when Enter is pressed or focus arrives.
 */
package calralia.base.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.CellEditor;

import calralia.CalraLiaUtil;
import calralia.ComponentCallbackHandler;

/**
 * Swing helpers of the views: windows, mouse gestures, file choosers and text fields.
 */
public class ComponentUtil {

    /**
     * Static, so it is shared by every chooser from createFileChooser; it starts null, and
     * JFileChooser then opens in its default directory.
     */
    private static File lastDirectory = null;

    /**
     * Only static members, so no instances are made.
     */
    private ComponentUtil() {
    }

    public static Window getWindowAncestor(Component component) {
        // A Window is returned as is, because SwingUtilities.getWindowAncestor would look above
        // it; a component in no window gives null.
        return component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
    }

    /**
     * getWindow, getParentWindow and getOwnerWindow all return the same thing as
     * getWindowAncestor.
     */
    public static Window getWindow(Component component) {
        return getWindowAncestor(component);
    }

    public static Window getParentWindow(Component component) {
        return getWindowAncestor(component);
    }

    public static Window getOwnerWindow(Component component) {
        return getWindowAncestor(component);
    }

    // ---- mouse ----

    /**
     * A press with the middle button, or one already used, is left alone.
     */
    public static boolean isIgnoredMouseEvent(MouseEvent e) {
        return e.isConsumed() || SwingUtilities.isMiddleMouseButton(e);
    }

    public static boolean isIgnoredClick(MouseEvent e) {
        return isIgnoredMouseEvent(e) || isPopupTrigger(e);
    }

    public static boolean isPopupTrigger(MouseEvent e) {
        // The right button counts too, because isPopupTrigger can depend on the platform and on
        // whether the event is a press or a release.
        return e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e);
    }

    /**
     * A single left click without keys held.
     */
    public static boolean isPlainClick(MouseEvent e) {
        // A click count of exactly 1 rejects the second press of a double click.
        return SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1 && !e.isControlDown() && !e.isShiftDown()
                && !e.isAltDown() && !e.isMetaDown();
    }

    /**
     * 1 for a single click, 2 for a double click, 3 for a right click.
     */
    public static int getGesture(MouseEvent e) {
        // The right button is checked first, so a right double click still gives 3; a left triple
        // click gives 2.
        if (SwingUtilities.isRightMouseButton(e)) {
            return 3;
        }
        return e.getClickCount() >= 2 ? 2 : 1;
    }

    // ---- windows ----

    /**
     * Moves the window fully onto the screen.
     */
    public static void placeWindow(Window window) {
        // The maximum window bounds leave out areas such as a taskbar. The window is clamped to
        // them; for example, on a 1920 wide screen a window at x 1800 with width 400 moves to
        // 1520, and one wider than the screen lands at its left edge.
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Rectangle r = window.getBounds();
        int x = Math.max(screen.x, Math.min(r.x, screen.x + screen.width - r.width));
        int y = Math.max(screen.y, Math.min(r.y, screen.y + screen.height - r.height));
        window.setLocation(x, y);
    }

    /**
     * Makes the window as large as the screen.
     */
    public static void fitToScreen(JWindow window) {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        window.setBounds(screen);
    }

    public static JFileChooser createFileChooser() {
        // Each new chooser opens in the directory the previous one last reported.
        JFileChooser chooser = new JFileChooser(lastDirectory);
        chooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // JFileChooser fires this on approve and on cancel, so the directory is kept even
                // when nothing is chosen; a null directory leaves the stored one unchanged.
                if (e.getSource() instanceof JFileChooser && ((JFileChooser) e.getSource()).getCurrentDirectory() != null) {
                    lastDirectory = ((JFileChooser) e.getSource()).getCurrentDirectory();
                }
            }
        });
        return chooser;
    }

    // ---- fields ----

    /**
     * Enter in the field ends the editing of the cell editor.
     */
    public static void addStopEditingOnAction(JTextField field, final CellEditor editor) {
        // A JTextField fires its action on Enter, which commits the cell editor's value.
        field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editor.stopCellEditing();
            }
        });
    }

    public static void selectAllOnFocus(final JTextField field) {
        field.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // Selecting all on focus means that typing replaces the old text instead of adding
                // to it.
                field.selectAll();
            }
        });
    }

    public static void iterateComponent(JComponent component, ComponentCallbackHandler handler) {
        CalraLiaUtil.iteratorComponent(component, handler);
    }
}
