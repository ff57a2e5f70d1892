package bb.gui.swing;

/**
 * A cell renderer that sets its own background, which the table then leaves alone.
 */
public interface CustomBackground {
}
