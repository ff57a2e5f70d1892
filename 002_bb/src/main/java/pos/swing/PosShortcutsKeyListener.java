/*
 * Listens to AWT events for the whole application and turns key presses into shortcuts on the POS
 * receipt screen. It acts only when a POSMainUI instance exists, the BB2 view is not showing, no
 * scan is running and the current pane is a receipt UI. While the receipt table has focus or is
 * editing, Home, End, Tab and Shift+Tab are handed to the table. Every press is then offered to
 * the pane's up/down handler. Shift with F, S, D, Delete or Backspace schedules a shortcut action
 * with invokeLater, so it runs after the current event has been dispatched.
 */
package pos.swing;

import bb.gui.company.CompanySettingsUtil;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pos.POSMainUI;
import pos.receipt.AbstractReceiptUI;

public class PosShortcutsKeyListener implements AWTEventListener {
    public PosShortcutsKeyListener() {
    }

    public void eventDispatched(AWTEvent event) {
        // Short-circuit order matters: getInstance is only called once isInstanced is true, and
        // the cast only after the instanceof check. Skipping events during a scan keeps scanner
        // input from firing shortcuts.
        if(!POSMainUI.isInstanced() || !(POSMainUI.getInstance() instanceof POSMainUI) ||
            ((POSMainUI)POSMainUI.getInstance()).isBB2Showing() || ScanListener.getInstance().isScanning()) {
            return;
        }
        Component com = ((POSMainUI)POSMainUI.getInstance()).getCurrentPane();
        if(com instanceof AbstractReceiptUI) {
            final AbstractReceiptUI posUI = (AbstractReceiptUI)com;
            if(event instanceof KeyEvent) {
                final KeyEvent e = (KeyEvent)event;
                // Key release and typed events are skipped.
                if(e.getID() == KeyEvent.KEY_PRESSED) {
                    // Table navigation keys are taken over only while the table owns focus or has
                    // an open cell editor.
                    if(posUI.getTable().isFocusOwner() || posUI.getTable().isEditing()) {
                        if(e.getKeyCode() == KeyEvent.VK_HOME || e.getKeyCode() == KeyEvent.VK_END) {
                            posUI.getTable().handleHomeAndEndKey(e);
                            // Consuming the event keeps the table's default Home and End handling
                            // from running as well.
                            e.consume();
                        }
                        if(e.getKeyCode() == KeyEvent.VK_TAB) {
                            // Only the Shift bit is tested, so Ctrl+Shift+Tab is also treated as
                            // Shift+Tab.
                            boolean withShift = (e.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) == KeyEvent.SHIFT_DOWN_MASK;
                            if(withShift) {
                                posUI.getTable().handleShiftTabKey(e);
                                e.consume();
                            }else {
                                posUI.getTable().handleTabKey(e);
                                e.consume();
                            }
                        }
                    }
                    // Runs for every key press, including those already consumed above.
                    posUI.handlePosUIUpDownEvent(e);
                    int onmask = KeyEvent.SHIFT_DOWN_MASK;
                    // As with Tab, extra modifiers held together with Shift do not block these
                    // shortcuts.
                    if((e.getModifiersEx() & onmask) == onmask) {
                        if(e.getKeyCode() == KeyEvent.VK_F) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    posUI.getFunctionPane().getShortcutsPane().btnFreeAll_Action();
                                }

                            });
                            // Of the Shift shortcuts, only Shift+F is consumed; the others still
                            // reach the focused component.
                            e.consume();
                        }else if(e.getKeyCode() == KeyEvent.VK_S) {
                            // Shift+S acts only while the receipt is in return mode and does
                            // nothing otherwise.
                            if(posUI.isReturn()) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        posUI.getFunctionPane().getShortcutsPane().btnSelectAll_Action();
                                    }

                                });
                            }
                        }else if(e.getKeyCode() == KeyEvent.VK_D) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    posUI.getFunctionPane().getShortcutsPane().btnShowInfo_Action();
                                }

                            });
                        }else if(e.getKeyCode() == KeyEvent.VK_DELETE) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    // The data is cleared only if the POS window is focused when
                                    // the runnable runs and the user answers YES.
                                    if(POSMainUI.getInstance().isFocused() && JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(posUI,
                                        CompanySettingsUtil.getString("PosShortcutsPane.SureToClearData"),
                                        CompanySettingsUtil.getString("PosShortcutsPane.ClearData"), JOptionPane.YES_NO_OPTION)) {
                                        posUI.clearData();
                                    }
                                }

                            });
                        }else if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                            // Shift+Backspace returns the POS to its main pane through
                            // setMainPane.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    ((POSMainUI)POSMainUI.getInstance()).setMainPane();
                                }

                            });
                        }
                    }
                }
            }
        }
    }
}
