package calralia.network.inputhandler;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * An input handler that does nothing; handlers override what they handle.
 */
public abstract class InputAdapter implements InputHandler {

    /**
     * The lifecycle hooks are empty too, so a subclass that needs no setup or teardown overrides
     * only the event methods it handles.
     */
    public void init() {
    }

    public void cleanup() {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }
}
