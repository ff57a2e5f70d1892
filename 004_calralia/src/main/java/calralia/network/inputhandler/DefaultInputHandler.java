/*
 * Base keyboard handling shared by network input handlers. Control shortcuts select all, copy,
 * paste, undo and redo, Delete removes the selection after a confirmation dialog, Escape leaves
 * full screen, and a configured key toggles full screen. Each action runs only when its enable
 * flag on the network is set. Deletion either removes the selected elements at once or hands them
 * to an animation whose completion callback does the same follow-up work.
 */
package calralia.network.inputhandler;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import calralia.CalraLiaUtil;
import calralia.base.util.NetworkConfig;
import calralia.network.InteractionEvent;
import calralia.network.TNetwork;

public class DefaultInputHandler extends InputAdapter {

    protected TNetwork network;

    public DefaultInputHandler(TNetwork network) {
        this.network = network;
    }

    public void init() {
        network.getCanvas().requestFocus();
    }

    /**
     * Shows a localized yes/no dialog; any result other than yes, including closing the dialog,
     * counts as no.
     */
    protected boolean confirmDelete() {
        int result = JOptionPane.showConfirmDialog(network,
                CalraLiaUtil.getString("DELETECONFIRM"),
                "",
                JOptionPane.YES_NO_OPTION);
        return (result == JOptionPane.YES_OPTION);
    }

    protected void deleteProcess() {
        if (confirmDelete()) {
            // The selection is captured first, so the deleted-element event can still carry the
            // elements after they leave the selection.
            final List list = network.getDataBox().getSelectionModel().getAllSelectedElement();
            if (!network.isAnimateElementDelete()) {
                network.getDataBox().removeSelectedElements();
                network.adjustCanvasSize();
                InteractionEvent event = new InteractionEvent(list, InteractionEvent.ELEMENT_DELETED);
                network.fireInteractionPerformed(event);
            } else {
                // In the animated branch removeSelectedElements is not called here; canvas
                // resizing and the event are deferred to this callback, which is passed to
                // animateDelete.
                Runnable r = new Runnable() {

                    public void run() {
                        network.adjustCanvasSize();
                        InteractionEvent event = new InteractionEvent(list, InteractionEvent.ELEMENT_DELETED);
                        network.fireInteractionPerformed(event);
                    }
                };
                CalraLiaUtil.animateDelete(network.getDataBox(), list, r, -1, -1);
            }
        }
    }

    /**
     * Branches are tested in order and only the first match runs. A shortcut whose flag is off
     * falls through, so Control+C with copy disabled still reaches the full-screen key comparison.
     */
    public void keyPressed(KeyEvent e) {
        if ((e.isControlDown()) && (e.getKeyCode() == KeyEvent.VK_A) && network.isEnableSelectAllWithKeyboard()) {
            network.selectAll();
        } else if ((e.isControlDown()) && (e.getKeyCode() == KeyEvent.VK_C) && network.isEnableCopyPasteWithKeyboard()) {
            network.getDataBox().copySelection();
        } else if ((e.isControlDown()) && (e.getKeyCode() == KeyEvent.VK_V) && network.isEnableCopyPasteWithKeyboard()) {
            network.pasteElements();
        } else if ((e.isControlDown()) && (e.getKeyCode() == KeyEvent.VK_Z) && network.isEnableUndoRedoWithKeyboard()) {
            network.getDataBox().getUndoRedoManager().undo();
        } else if ((e.isControlDown()) && (e.getKeyCode() == KeyEvent.VK_Y) && network.isEnableUndoRedoWithKeyboard()) {
            network.getDataBox().getUndoRedoManager().redo();
        } else if ((e.getKeyCode() == KeyEvent.VK_DELETE) && network.isEnableDeleteWithKeyboard()) {
            // With an empty selection nothing happens and no dialog appears.
            if (network.getDataBox().getSelectionModel().size() > 0) {
                deleteProcess();
            }
        } else if ((e.getKeyCode() == KeyEvent.VK_ESCAPE) && network.isEnableExitFullScreenWithKeyboard()) {
            if (network.isFullScreen()) {
                network.exitFullScreen();
            }
        } else if (network.isEnableSwitchFullScreenWithKeyboard()) {
            // The configured key stroke text is parsed on every press that reaches this branch,
            // and only its key code is compared, so modifiers in the configured stroke are not
            // checked.
            String key = NetworkConfig.getString(network, "network.full.screen.keyboard");
            KeyStroke keyStroke = KeyStroke.getKeyStroke(key);
            if (e.getKeyCode() == keyStroke.getKeyCode()) {
                network.toggleFullScreen();
            }
        }
    }
}
