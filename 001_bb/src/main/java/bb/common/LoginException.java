/*
 * A login exception whose six constructors pass their arguments unchanged to the matching
 * BB2ServerException constructor: a cause, a message, a Reason, a Reason with a parameter, or
 * pairs of these.
 */
package bb.common;

public class LoginException extends BB2ServerException {

	public LoginException(final Exception e) {
		super(e);
	}

	public LoginException(final String message) {
		super(message);
	}

	public LoginException(final Exception e, final Reason reason) {
		super(e, reason);
	}

	public LoginException(final Reason reason) {
		super(reason);
	}
	
	public LoginException(final Reason reason, final Object parameter) {
		super(reason,parameter);
	}
	
	public LoginException(final String message,final Reason reason) {
		super(message,reason);
	}
}
