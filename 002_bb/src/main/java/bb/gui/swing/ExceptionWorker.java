package bb.gui.swing;

import bb.gui.CommonUI;

/**
 * Gives the message the user sees for an exception.
 */
public class ExceptionWorker {

    private Throwable exception;

    public ExceptionWorker(Throwable exception) {
        this.exception = exception;
    }

    public String getMessage() {
        // The exception is kept as given; each call asks CommonUI for the message afresh.
        return CommonUI.getExceptionMessage(exception);
    }
}
