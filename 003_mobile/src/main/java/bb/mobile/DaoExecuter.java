package bb.mobile;

import bb.login.LoginUtil;
import bb.login.TransactionInvoker;

/**
 * Runs the work of action() with DAOs in the server's own process, in one transaction of the
 * host's transaction manager. A subclass overrides the action that takes the form of its
 * parameter.
 */
public abstract class DaoExecuter
{

	/**
	 * Both action forms return null unless overridden, so calling the overload a subclass didn't
	 * override yields null.
	 */
	public Object action(Object parameter)
	{
		return null;
	}

	public Object action(Object[] parameter)
	{
		return null;
	}

	/**
	 * Runs the matching action inside one transaction of the host.
	 */
	public Object executer(final Object parameter)
	{
		return execute(new TransactionInvoker()
		{
			public Object invoke() throws Exception
			{
				return action(parameter);
			}
		});
	}

	public Object executer(final Object[] parameter)
	{
		return execute(new TransactionInvoker()
		{
			public Object invoke() throws Exception
			{
				return action(parameter);
			}
		});
	}

	private Object execute(TransactionInvoker invoker)
	{
		try
		{
			return LoginUtil.invokeInTransaction(invoker);
		}
		catch (Exception e)
		{
			// Any exception from the transaction, checked or not, comes back wrapped in a
			// RuntimeException.
			throw new RuntimeException(e);
		}
	}
}
