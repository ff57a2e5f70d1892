/*
 * Shared Reason constants for database failures; each is one static instance created when the
 * class loads, so every caller sees the same objects.
 */
package bb.common;

public class DBReason {
	public final static Reason DUPLICATE_KEY_EXCEPTION = new Reason("DUPLICATE_KEY_EXCEPTION");
	public final static Reason HIBERNATE_EXCEPTION = new Reason("HIBERNATE_EXCEPTION");
	public final static Reason DBA_SYS_EXCEPTION = new Reason("DBA_SYS_EXCEPTION");
	public final static Reason SOME_BODY_ELSE_WORK_ON_IT = new Reason("SOME_BODY_ELSE_WORK_ON_IT");
}
