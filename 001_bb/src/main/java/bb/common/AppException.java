/*
 * Application error that wraps either a cause exception or a plain message.
 */
package bb.common;

public class AppException extends BB2ServerException {

	public AppException(Exception e) {
		super(e);
	}
	public AppException(String errMsg) {
		super(errMsg);
	}


}
