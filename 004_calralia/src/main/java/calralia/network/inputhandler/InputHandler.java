/*
 * Contract for network input handlers: a mouse and key listener with init and cleanup hooks.
 */
package calralia.network.inputhandler;

import java.awt.event.KeyListener;

import javax.swing.event.MouseInputListener;

public interface InputHandler extends MouseInputListener, KeyListener {

    void init();

    void cleanup();
}
