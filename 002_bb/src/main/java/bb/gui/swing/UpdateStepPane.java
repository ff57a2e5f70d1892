package bb.gui.swing;

import javax.swing.JPanel;

/**
 * A wizard step panel that accepts by default; subclasses check their input in beforeLeave.
 */
public abstract class UpdateStepPane extends JPanel implements UpdateStep {

    private static final long serialVersionUID = 1L;

    public UpdateStepPane() {
        super();
    }

    public void afterActive() {
    }

    /**
     * Accepts by default, so a step that checks nothing never blocks leaving or finishing.
     */
    public boolean beforeLeave() {
        return true;
    }

    public boolean beforeFinish() {
        return true;
    }

    public void doHelp() {
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }
}
