/*
 * Wraps the given steps and finish action in a new UpdatePane, returned as a ClientUI; the List
 * form copies the list into an array first.
 */
package bb.gui.swing;

import bb.gui.base.ClientUI;

import java.util.List;

/**
 * Builds update wizards.
 */
public class UpdateUIFactory {

    /**
     * Has no instances; only the static builders are used.
     */
    private UpdateUIFactory() {
    }

    public static ClientUI createUpdateUI(String title, List<?> steps, UpdateFinishAction finishAction) {
        // toArray throws ArrayStoreException if an element is not an UpdateStep.
        return new UpdatePane(title, steps.toArray(new UpdateStep[steps.size()]), finishAction);
    }

    public static ClientUI createUpdateUI(String title, UpdateStep[] steps, UpdateFinishAction finishAction) {
        return new UpdatePane(title, steps, finishAction);
    }
}
