package bb.biz.common;

import bb.common.BIZReason;
import bb.common.BizException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * This class is used to check that an object's status, as returned by its
 * getStatus method, is "NOT APPROVED". Objects whose status is null pass the
 * check.
 * 
 */
public class isNotApprovedObjectChecker extends NotNullChecker {
	private static Logger logger = Logger
			.getLogger(bb.biz.common.isNotApprovedObjectChecker.class);

	public isNotApprovedObjectChecker(String name, Object value) {
		super(name, value);

	}

	@Override
	public void execute() throws BizException {
		// The parent rejects a null value, so getClass below always has an object.
		super.execute();// check it is not null .
		Object vo = getValue();
		Class klass = vo.getClass();

		try {
			// Only a public no-argument getStatus is found; its absence or denied access is
			// reported as a business error.
			Method method = klass.getMethod("getStatus");
			try {
				Object obj = method.invoke(vo);
				if (obj == null) { // no status set, nothing to check.
					return;
				}

				String status = obj.toString();
				// Any other status, compared ignoring case, blocks the update, so only
				// not-approved objects may change.
				if (!status.equalsIgnoreCase("NOT APPROVED")) {
					throw new BizException(getName(),
							BIZReason.NOT_APPROVED_OBJECT_ONLY_ALLOW_UPDATE);
				}
			} catch (InvocationTargetException ex1) {
				throw new BizException(ex1, "getStatus");
			} catch (IllegalArgumentException ex1) {
				throw new BizException(ex1, "getStatus");
			} catch (IllegalAccessException ex1) {
				throw new BizException(ex1, "getStatus");
			}
		} catch (SecurityException ex) {
			throw new BizException(ex, "getStatus",
					BIZReason.SECURITY_ACCESS_TO_METHOD);

		} catch (NoSuchMethodException ex) {
			throw new BizException(ex, "getStatus",
					BIZReason.WITHOUT_SUCH_METHOD);
		}

	}
}
