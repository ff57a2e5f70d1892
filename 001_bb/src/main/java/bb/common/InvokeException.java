/*
 * Adds no state or logic of its own: each of its five constructors hands its cause, message and
 * Reason unchanged to the matching BB2ServerException constructor.
 */
package bb.common;

public class InvokeException extends BB2ServerException {
   public InvokeException(Exception e) {
        super(e);
    }

    public InvokeException(String message) {
        super(message);
    }

    public InvokeException(Exception e, Reason reason) {
        super(e, reason);
    }

    public InvokeException(Reason reason) {
        super(reason);
    }

    public InvokeException(String message, Reason reason) {
        super(message, reason);
    }



}
