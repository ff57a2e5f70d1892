/*
 * Messaging failure wrapping a cause or a Reason for the parent.
 */
package bb.common;

public class BB2MessagingException extends BB2ServerException {
    public BB2MessagingException(Exception e) {
        super(e);
    }

    public BB2MessagingException(Reason reason) {
        super(reason);
    }
}
