/*
 * Checked exception that carries a Reason and an optional parameter object. The reason starts as
 * UNKNOWN_EXCEPTION. Constructors that take no Reason keep that default, except the one taking
 * only an Exception, which looks up a reason from the cause's localized message.
 */
package bb.common;

/**
 * BB2 的异常类. 用 Reason 来区分异常的类型，提示错误信息.
 * 
 */
public class BB2ServerException extends Exception
{
	// 定义未知异常原因
	public static final Reason UNKNOWN_EXCEPTION = new Reason(
			"UNKNOWN_EXCEPTION");

	// 异常原因
	private Reason reason = UNKNOWN_EXCEPTION;
	
	/**
	 * Extra value passed along with the error; this class only stores it and hands it back.
	 */
	private Object parameter = null;

	public BB2ServerException(Exception ex)
	{
		super(ex);
		// Calls ex.getLocalizedMessage(), so a null ex throws NullPointerException here; what
		// Reason.getInstance returns for a given message is decided in Reason.
		reason = Reason.getInstance(ex.getLocalizedMessage());
	}
	
	public BB2ServerException(Exception ex,Object parameter)
	{
		// Unlike the single-argument form, this one keeps UNKNOWN_EXCEPTION and does not derive a
		// reason from the cause.
		super(ex);
		this.parameter = parameter;
	}
	
	public BB2ServerException(String msg)
	{
		super(msg);
	}
	
	public BB2ServerException(String msg,Object parameter)
	{
		super(msg);
		this.parameter = parameter;
	}

	public BB2ServerException(Exception ex, Reason reason)
	{
		super(ex);
		this.reason = reason;
	}
	
	public BB2ServerException(Exception ex, Reason reason,Object parameter)
	{
		super(ex);
		this.reason = reason;
		this.parameter = parameter;
	}
	

	/**
	 * Leaves both the message and the cause null; only the reason identifies the error.
	 */
	public BB2ServerException(Reason reason)
	{
		this.reason = reason;
	}
	
	public BB2ServerException(Reason reason,Object parameter)
	{
		this.reason = reason;
		this.parameter = parameter;
	}

	public BB2ServerException(String message, Reason reason)
	{
		super(message);
		this.reason = reason;
	}
	
	public BB2ServerException(String message, Reason reason,Object parameter)
	{
		super(message);
		this.reason = reason;
		this.parameter = parameter;
	}

	/**
	 * 获得异常原因.
	 * 
	 * @return Reason
	 */
	public Reason getReason()
	{
		return reason;
	}
	
	public Object getParameter() {
		return parameter;
	}

	public void setParameter(Object parameter) {
		this.parameter = parameter;
	}
	
	
}
