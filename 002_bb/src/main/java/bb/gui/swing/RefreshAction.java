package bb.gui.swing;

/**
 * What runs after a change has been saved to show the changed record again (see
 * ClientUtil.invokeRefresh).
 */
public interface RefreshAction {

    /**
     * Takes no arguments; the action holds whatever record it reloads.
     */
    public void actionPerformed();
}
