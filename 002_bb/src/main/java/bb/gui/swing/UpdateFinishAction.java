package bb.gui.swing;

/**
 * What an update wizard does when the user finishes it.
 */
public interface UpdateFinishAction {

    /**
     * Saves; false when it failed (the user has been told) and the wizard stays open.
     */
    public boolean finish();
}
