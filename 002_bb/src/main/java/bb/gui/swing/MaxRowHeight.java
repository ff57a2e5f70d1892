package bb.gui.swing;

/**
 * A cell renderer whose cells may be taller than one line, so the row takes their height.
 */
public interface MaxRowHeight {
}
