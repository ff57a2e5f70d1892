package bb.gui.server;

import bb.gui.ServerActionException;

/**
 * Base of the client's per-module server action managers: each public method of a subclass calls
 * one of the invoke helpers, which sends the name of that public method, with its arguments, to
 * the subclass's server module, so the server bean needs a method of that name and those
 * parameter types.
 */
public abstract class AbstractServerActionManager {

	/**
	 * The server module, e.g. "SecurityAccess" for bb.access.bean.SecurityAccessBean.
	 */
	protected abstract String getModuleName();

	/**
	 * Parameter types taken from the arguments' classes; use the overload with types when an
	 * argument may be null or is declared as a super type or a primitive.
	 */
	protected Object invoke(Object[] params) throws ServerActionException {
		Class[] types = new Class[params.length];
		for (int i = 0; i < params.length; i++) {
			// A null argument is sent as Object, and a boxed primitive as its wrapper, for example
			// Integer rather than int. The bean method must be declared with exactly those types.
			types[i] = params[i] == null ? Object.class : params[i].getClass();
		}
		return FacadeWrapper.getInstance().invoke(getModuleName(), getInvokerMethodName(), params, types);
	}

	protected Object invoke(Object[] params, Class[] types) throws ServerActionException {
		return FacadeWrapper.getInstance().invoke(getModuleName(), getInvokerMethodName(), params, types);
	}

	protected Object invoke() throws ServerActionException {
		// The bean method must take no parameters.
		return FacadeWrapper.getInstance().invoke(getModuleName(), getInvokerMethodName(), new Object[0], new Class[0]);
	}

	/**
	 * The name of the public method that called the invoke helper: frame 0 is this method, 1 the
	 * helper and 2 its caller.
	 */
	private String getInvokerMethodName() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		// This is correct only while each public method calls an invoke helper directly and that
		// helper calls this method directly. Any extra method in between would send that method's
		// name instead.
		return stack[2].getMethodName();
	}
}
