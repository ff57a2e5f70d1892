package bb.gui.swing;

/**
 * One step (page) of an update wizard (UpdatePane). A step may also have public getTitle (or else a
 * title field) and getDescription methods for its tab, and beforeCancel, called when the wizard is
 * cancelled.
 */
public interface UpdateStep {

    /** Called when the step is shown. */
    public void afterActive();

    /** Called when the user leaves the step; false keeps the user on it. */
    public boolean beforeLeave();

    /** Called for every step before the wizard saves; false stops the saving. */
    public boolean beforeFinish();

    /**
     * Run by the Help button for the current step.
     */
    public void doHelp();

    /**
     * Read when the step becomes current, to enable Cancel.
     */
    public boolean isCancelable();

    /**
     * Read when the step becomes current, to enable OK.
     */
    public boolean isFinishable();
}
