package bb.mobile.server;

/**
 * Thrown to the pages when a call to a server module fails: the server refused it or its method
 * threw (kept as the cause).
 */
public class ServerActionException extends Exception
{

	private static final long serialVersionUID = 1L;

	/**
	 * The message is the cause's toString(), as the Exception(Throwable) constructor sets it.
	 */
	public ServerActionException(Throwable cause)
	{
		super(cause);
	}
}
