/*
 * Checked exception that takes a message, a cause, or both, and hands them straight to Exception.
 */
package bb.doc;

public class FTPException extends Exception {
	
	public FTPException(String msg) {
		super(msg);
	}

	public FTPException(Throwable throwable) {
		super(throwable);
	}

	public FTPException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
