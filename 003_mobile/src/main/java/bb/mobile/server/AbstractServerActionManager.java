/*
 * Base class for module managers that send data operations to ServerActionUtil. Each helper passes
 * the module name from getModuleName() and the name of the subclass method that called it, which
 * it reads from the current stack trace, along with the stored servlet request. So a subclass
 * method's own name is the operation name sent to the server. Each protected helper must be called
 * directly from that subclass method, because the stack lookup reads a fixed frame depth.
 */
package bb.mobile.server;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstractServerActionManager
{

    /**
     * Set once in the constructor and passed to every ServerActionUtil call made by this instance.
     */
    protected HttpServletRequest request;

    protected AbstractServerActionManager(HttpServletRequest request)
    {
        this.request = request;
    }

    /**
     * Supplies the module part of every call. Subclasses return a fixed name, and it is re-read on
     * each helper call.
     */
    protected abstract String getModuleName();

    protected Object addObject(Object value) throws ServerActionException
    {
        return ServerActionUtil.addObject(getModuleName(),
                getInvokerMethodName(), value, request);
    }

    /**
     * The invoke result is cast to Boolean and unboxed, so a null or non-Boolean result throws
     * instead of returning false.
     */
    protected boolean isObjectExistent(Object pk) throws ServerActionException
    {
        return (Boolean) ServerActionUtil.invoke(getModuleName(),
                getInvokerMethodName(), new Object[]
                { pk }, request);
    }

    protected Object updateObject(Object value) throws ServerActionException
    {
        Object[] params =
        { value };
        return ServerActionUtil.invoke(getModuleName(), getInvokerMethodName(),
                params, request);
    }

    /**
     * Same call shape as updateObject, but the result of invoke is discarded.
     */
    protected void deleteObject(Object value) throws ServerActionException
    {
        ServerActionUtil.invoke(getModuleName(), getInvokerMethodName(),
                new Object[]
                { value }, request);
    }

    /**
     * firstIndex and maxLength are forwarded untouched as the page window, with no range checks
     * here.
     */
    protected Collection findAllObjects(int firstIndex, int maxLength)
            throws ServerActionException
    {
        return ServerActionUtil.findAllObjects(getModuleName(),
                getInvokerMethodName(), firstIndex, maxLength, request);
    }

    protected Object getObject(Object key) throws ServerActionException
    {
        return ServerActionUtil.getObject(getModuleName(), getInvokerMethodName(),
                key, request);
    }

    /**
     * Makes exactly the same ServerActionUtil.findObjectByRestrictions call as
     * findObjectByRestrictions below. The two differ only in the caller name that reaches the
     * server.
     */
    protected Object getObjectByRestrictions(Object key1, Object key2)
            throws ServerActionException
    {
        return ServerActionUtil.findObjectByRestrictions(getModuleName(),
                getInvokerMethodName(), key1, key2, request);
    }

    protected Object findObjectByRestrictions(Object key1, Object key2)
            throws ServerActionException
    {
        return ServerActionUtil.findObjectByRestrictions(getModuleName(),
                getInvokerMethodName(), key1, key2, request);
    }

    /**
     * Counts through ServerActionUtil.getObjectsCount with no restriction.
     */
    protected int getAllCount() throws ServerActionException
    {
        return ServerActionUtil.getObjectsCount(getModuleName(),
                getInvokerMethodName(), request);
    }

    protected int getObjectsCountByRestriction(Object restriction)
            throws ServerActionException
    {
        return ServerActionUtil.getObjectsCountByRestriction(getModuleName(),
                getInvokerMethodName(), restriction, request);
    }

    protected int getObjectsCountByRestriction(Object restriction1,
            Object restriction2) throws ServerActionException
    {
        return ServerActionUtil.getObjectsCountByRestriction(getModuleName(),
                getInvokerMethodName(), restriction1, restriction2, request);
    }

    protected Collection findObjectsWithRestriction(Object restriction,
            int firstItem, int maxCount) throws ServerActionException
    {
        return ServerActionUtil.findObjectsWithRestriction(getModuleName(),
                getInvokerMethodName(), restriction, firstItem, maxCount,
                request);
    }

    protected Collection findObjectsWithRestriction(Object restriction)
            throws ServerActionException
    {
        return ServerActionUtil.findObjectsWithRestriction(getModuleName(),
                getInvokerMethodName(), restriction, request);
    }

    protected Collection findObjectsWithRestriction(Object restriction1,
            Object restriction2, int firstItem, int maxCount)
            throws ServerActionException
    {
        return ServerActionUtil.findObjectsWithRestriction(getModuleName(),
                getInvokerMethodName(), restriction1, restriction2, firstItem,
                maxCount, request);
    }

    protected Collection findObjectsWithRestriction(Object restriction1,
            Object restriction2, Object restriction3, int firstItem, int maxCount)
            throws ServerActionException
    {
        return ServerActionUtil.findObjectsWithRestriction(getModuleName(),
                getInvokerMethodName(), restriction1, restriction2, restriction3,
                firstItem, maxCount, request);
    }

    /**
     * Generic call for operations with no dedicated helper. The params array is passed through as
     * given.
     */
    protected Object invoke(Object[] params) throws ServerActionException
    {
        return ServerActionUtil.invoke(getModuleName(), getInvokerMethodName(),
                params, request);
    }

    /**
     * Passes the explicit parameter classes along with the values, for cases where the value types
     * alone are not enough.
     */
    protected Object invoke(Object[] params, Class[] types)
            throws ServerActionException
    {
        return ServerActionUtil.invoke(getModuleName(), getInvokerMethodName(),
                params, types, request);
    }

    /**
     * A no-argument call, sent as empty parameter and type arrays rather than nulls.
     */
    protected Object invoke() throws ServerActionException
    {
        return ServerActionUtil.invoke(getModuleName(), getInvokerMethodName(),
                new Object[] {}, new Class[] {}, request);
    }

    // Name of the subclass method that called the protected helper above
    private String getInvokerMethodName()
    {
        // In this array, index 0 is this method, index 1 is the protected helper and index 2 is
        // the subclass method that called it. Adding another call layer between the subclass and
        // this method would shift the index and send the wrong name.
        Throwable t = new Throwable();
        StackTraceElement stack[] = t.getStackTrace();
        StackTraceElement element = stack[2];
        return element.getMethodName();

    }
}
