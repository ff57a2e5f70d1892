/*
 * Contract for objects that carry a boolean alarm flag and a text cause.
 */
package bb.common;

public interface Alarmable {
	boolean getAlarmValue();
	void setAlarmValue(boolean alarmValue);
	String getCause();
	void setCause(String cause);
	
}
