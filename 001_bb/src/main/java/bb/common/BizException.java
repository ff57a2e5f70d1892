/*
 * Business exception that carries a Reason, a target string and an optional parameter object. The
 * constructors that wrap a cause copy that cause's parameter when the cause is a
 * BB2ServerException. getBizException builds one from a DBAccessException, preferring the data
 * held by that exception.
 */
package bb.common;

public class BizException extends BB2ServerException {

    private String target = "";
    private Object parameter = null;

    public BizException(String target, Reason reason) {
        super(reason);
        this.target = target;
    }

    public BizException(String target, Reason reason, Object parameter) {

        super(reason);
        this.target = target;
        this.parameter = parameter;
    }

    public BizException(Exception e, String target, Reason reason) {
        super(e, reason);
        this.target = target;
        if (e instanceof BB2ServerException) {
            this.parameter = ((BB2ServerException) e).getParameter();
        }
    }

    public BizException(Exception e, String target, Reason reason, Object parameter) {
        super(e, reason);
        this.target = target;
        this.parameter = parameter;
    }

    /**
     * The Reason is built from the cause's message, and the cause itself is not handed to the
     * superclass. A null e throws NullPointerException before any field is set.
     */
    public BizException(Exception e, String target) {
        this(target, new Reason(e.getMessage()));
        this.target = target;
        if (e instanceof BB2ServerException) {
            this.parameter = ((BB2ServerException) e).getParameter();
        }
    }

    /**
     * Uses an empty target and prints the cause's stack trace to standard error each time it is
     * built.
     */
    public BizException(Exception e) {
        this("", new Reason(e.getMessage()));
        if (e instanceof BB2ServerException) {
            this.parameter = ((BB2ServerException) e).getParameter();
        }
        e.printStackTrace();
    }

    public String getTarget() {
        return target;
    }

    public Object getParameter() {
        return parameter;
    }

    public void setParameter(Object parameter) {
        this.parameter = parameter;
    }

    /**
     * Picks the first case that applies. If ex, its message and its reason are all non-null, the
     * message becomes the target and ex's reason and parameter are reused. Otherwise a non-null
     * target and reason are used as given. Otherwise ex is wrapped, and a null ex then throws
     * NullPointerException.
     */
    public static BizException getBizException(DBAccessException ex, String target, Reason reason) {
        if (ex != null) {
            ex.printStackTrace();
        }
        if (ex != null && ex.getMessage() != null && ex.getReason() != null) {
            Object para = ex.getParameter();
            if (para != null) {
                return new BizException(ex.getMessage(), ex.getReason(), para);
            }
            return new BizException(ex.getMessage(), ex.getReason());
        }
        if (target != null && reason != null) {
            return new BizException(target, reason);
        }
        return new BizException(ex);

    }

}
