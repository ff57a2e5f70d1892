/*
 * Database-layer failure type with no state of its own: each constructor passes its arguments
 * unchanged to the matching BB2ServerException constructor, taking a wrapped exception or a
 * message, an optional Reason such as the DBReason constants, and an optional userInfo object.
 */
package bb.common;

public class DBAccessException extends BB2ServerException {

	public DBAccessException(Exception parent) {
		super(parent);
	}

	public DBAccessException(Exception parent, Object userInfo) {
		super(parent, userInfo);
	}

	public DBAccessException(String parent) {
		super(parent);
	}

	public DBAccessException(String parent, Object userInfo) {
		super(parent, userInfo);
	}

	public DBAccessException(Exception parent, Reason reason) {
		super(parent, reason);
	}

	public DBAccessException(Exception parent, Reason reason, 
			Object userInfo) {
		super(parent, reason, userInfo);
	}

	public DBAccessException(Reason reason) {
		super(reason);
	}

	public DBAccessException(Reason reason, Object userInfo) {
		super(reason, userInfo);
	}

	public DBAccessException(String parent, Reason reason) {
		super(parent, reason);
	}

	public DBAccessException(String parent, Reason reason, Object userInfo) {
		super(parent, reason, userInfo);
	}
}
