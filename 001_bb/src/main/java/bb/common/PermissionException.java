/*
 * Checked exception for a permission failure; its reason code is kept apart from the message and
 * starts as INSUFFICIENT_PERMISSION.
 */
package bb.common;

public class PermissionException extends java.lang.Exception {
	
	public static final String INSUFFICIENT_PERMISSION = "INSUFFICIENT_PERMISSION";
	
	String reason = "INSUFFICIENT_PERMISSION";

	
	public PermissionException() {
	}
	
	public PermissionException(Exception e) {
		super(e);
	}

	public PermissionException(String message) {
		super(message);
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}
	
}
