package bb.sms;

/**
 * Failure of an SMS service; a library failure is kept as the cause.
 */
public class SMSException extends Exception {

	public SMSException(String message) {
		super(message);
	}

	/**
	 * With only a cause, the message is the cause's toString().
	 */
	public SMSException(Exception cause) {
		super(cause);
	}
}
