package bb.gui;

/**
 * Thrown on the client when a call to the server fails: the server answered with an exception
 * (kept as the cause) or the connection itself failed.
 */
public class ServerActionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServerActionException() {
		super();
	}

	public ServerActionException(String message) {
		super(message);
	}

	/**
	 * With only a cause, getMessage gives the cause's toString.
	 */
	public ServerActionException(Throwable cause) {
		super(cause);
	}

	public ServerActionException(String message, Throwable cause) {
		super(message, cause);
	}
}
