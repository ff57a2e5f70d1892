/*
 * Turns a Throwable and its chain of causes into a message for the user. It may also set a Reason,
 * a parameter and a handling action. The constructor collects the chain, then makes passes from
 * the root cause outward: first a BizException with a reason, then a BB2ServerException with a
 * reason, then known login and network exceptions mapped to translated texts. If none of these
 * matches, it falls back to the root cause's message and rewrites some known server texts. The
 * first pass that matches returns, and the getters expose what was set.
 */
package bb.mobile.server;

import bb.common.BB2ServerException;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.Reason;
import bb.mobile.ClientUtil;
import bb.mobile.i18n.BB2MobileTranslator;

import java.io.FileNotFoundException;
import java.io.InvalidClassException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.rmi.ConnectException;
import java.rmi.NoSuchObjectException;
import java.util.Vector;

import javax.security.auth.login.FailedLoginException;

public class ExceptionWorker
{

	/**
	 * Index 0 is the exception that was passed in and the last element is the deepest cause. Each
	 * pass counts i down, so the root cause is examined first.
	 */
	private Vector<Throwable> exceptions = new Vector<Throwable>();

	private String message = null;

	private Reason reason = null;

	private Object parameter = null;
	
	/**
	 * Empty means no handling action. Only the first two passes can set it.
	 */
	private String exceptionHandle = "";

	public ExceptionWorker(Throwable exception)
	{
		exceptions.addElement(exception);
		Throwable causeException = exception.getCause();
		while (causeException != null)
		{
			exceptions.addElement(causeException);
			causeException = causeException.getCause();
		}

		// The first BizException with a non-null reason, searched from the root cause outward,
		// decides the message and ends the constructor.
		for (int i = exceptions.size(); i > 0; i--)
		{
			Throwable ex = exceptions.get(i - 1);
			if (ex instanceof BizException)
			{
				BizException bizEx = (BizException) ex;
				Reason reason = bizEx.getReason();
				Object parameter = bizEx.getParameter();
				if (reason != null)
				{
					exceptionHandle = ServerUtil.getExceptionHandleAction(reason.getReason());
					// If the action lookup gives back the reason string itself, it is treated as
					// no action and cleared to empty.
					if(exceptionHandle.equals(reason.getReason()))
					{
						exceptionHandle = "";
					}
					// A null parameter formats the reason text alone. An Object[] is used as the
					// format arguments. Any other value is wrapped as a one-element array of its
					// toString().
					if (parameter == null)
					{
						this.message = ServerUtil.getString(reason
								.getReason());
					}
					else
					{
						if (parameter instanceof Object[])
						{
							this.message = ServerUtil.getString(
									reason.getReason(), (Object[]) parameter);
						}
						else
						{
							this.message = ServerUtil.getString(reason
									.getReason(), new Object[] { parameter
									.toString() });
						}
					}

					// A non-null target title goes on its own line above the reason text.
					String title = ServerUtil.getBizTarget(bizEx.getTarget());
					if(title != null)
					{
						this.message = title+"\n"+this.message;
					}
					this.reason = reason;
					this.parameter = parameter;
					// This is the only place that sets parameter, so getParameter returns null
					// whenever a later pass produced the message.
					return;
				}
			}
		}

		// A BB2ServerException pass, used only when no BizException with a reason was found. Here
		// a single parameter is wrapped as the object itself, not its toString().
		for (int i = exceptions.size(); i > 0; i--)
		{
			Throwable ex = exceptions.get(i - 1);
			if (ex instanceof BB2ServerException)
			{
				BB2ServerException sex = (BB2ServerException) ex;
				Reason reason = sex.getReason();
				if (reason != null)
				{
					exceptionHandle = ServerUtil.getExceptionHandleAction(reason.getReason());
					if(exceptionHandle.equals(reason.getReason()))
					{
						exceptionHandle = "";
					}
					Object o = sex.getParameter();
					if (o == null)
					{

						this.message = ServerUtil.getString(reason
								.getReason());
						
                        
					}
					else if (o instanceof Object[])
					{
						this.message = ServerUtil.getString(reason
								.getReason(), (Object[]) sex.getParameter());
					}
					else
					{
						this.message = ServerUtil.getString(reason
								.getReason(), new Object[] { o });
					}
                    


                    // Invocation and database errors get extra detail on a new line. It is the
                    // exception's toString() normally, and only its getMessage() when the reason
                    // equals AUTHORIZATION_REQUIRED.
                    if (ex instanceof InvokeException || ex instanceof DBAccessException)
                    {
                        if (!BIZReason.AUTHORIZATION_REQUIRED.equals(reason))
                        {
                            this.message = this.message + "\n" + ex.toString();
                        }
                        else
                        {
                            this.message = this.message + "\n"
                                    + ((BB2ServerException) ex).getMessage();
                        }
                    }

					this.reason = reason;
					return;
				}
			}
		}

		

		// The type tests are ordered. NoRouteToHostException is a subclass of SocketException, so
		// it must be tested before SocketException or it would get the generic connection text.
		for (int i = exceptions.size(); i > 0; i--)
		{
			Throwable ex = exceptions.get(i - 1);
			if (ex instanceof FailedLoginException)
			{
				// The login failure's own message is used as the lookup key for the text shown.
				message = ServerUtil.getString(ex.getMessage());
				return;
			}
			else if (ex instanceof ConnectException)
			{
				this.message = BB2MobileTranslator
						.getString("ExceptionWorker.Theserverisnotavailable");
				return;
			}
			else if (ex instanceof NoRouteToHostException)
			{
				this.message = BB2MobileTranslator
						.getString("ExceptionWorker.Noroutetohost");
				return;
			}
			else if (ex instanceof NoSuchObjectException)
			{
				this.message = BB2MobileTranslator
						.getString("ExceptionWorker.Idletoolong");
				return;
			}
			else if (ex instanceof SocketException)
			{
				this.message = BB2MobileTranslator
						.getString("ExceptionWorker.Cannotcreateconnection");
				return;
			}
			else if (ex instanceof InvalidClassException)
			{
				this.message = BB2MobileTranslator
						.getString("ExceptionWorker.InvalidClassException");
				return;
			}
			else if (ex instanceof FileNotFoundException)
			{
				this.message = BB2MobileTranslator
						.getString("ExceptionWorker.Cannotcreateconnection");
				return;
			}
			else if (ex instanceof UnknownHostException)
			{
				// The exception message is passed to the translation, for example as the host name
				// that could not be resolved.
				String server = ex.getMessage();
				this.message = BB2MobileTranslator.getString(
						"ExceptionWorker.Unknownserver", server);
				return;
			}
		}
		
		// Fallback: the root cause's message, which is then adjusted by the pattern checks below.
		this.message = exceptions.lastElement().getMessage();
		if (this.message == null || this.message.trim().equals(""))
		{
		    // Build a readable message from the exception class name
		    String name = ClientUtil.getClassNameWithoutPackage(exceptions.lastElement());
		    message = "";
		    for (int i = 0; i < name.length(); i++)
		    {
		        Character c = name.charAt(i);
		        if (Character.isUpperCase(c))
		        {
		            message += " " + c;
		        }
		        else
		        {
		            message += c;
		        }
		    }
		    this.message = this.message.trim();
		    return;
		}
		
        // These checks are not exclusive. Each one tests the message as already rewritten by the
        // checks before it.
        if (this.message.contains("LoginManager not bound"))
        {
            this.message = BB2MobileTranslator
                    .getString("ExceptionWorker.ServerinitializingTryagainlater");
        }
        if (this.message.contains("MainDS not bound"))
        {
            // The company is the text between the fixed NameNotFoundException prefix and "MainDS
            // not bound", in upper case. For example, "javax.naming.NameNotFoundException:
            // abcMainDS not bound" gives "ABC". The message must start with that prefix for the
            // substring bounds to hold.
            int companyStart = "javax.naming.NameNotFoundException: ".length();
            int companyEnd = this.message.indexOf("MainDS not bound");

            String company = this.message.substring(companyStart, companyEnd)
                    .toUpperCase();
            String server = ClientContext.getServer();

            String[] params =
            { company, server };

            this.message = BB2MobileTranslator
                    .getString("ExceptionWorker.Companynotexistonthisserver",
                            params);
        }
        if (this.message.contains("org.hibernate.StaleObjectStateException")
                || this.message
                        .contains("Row was updated or deleted by another transaction"))
        {
            this.message = BB2MobileTranslator
                    .getString("ExceptionWorker.UpdateConflict");
        }
        if (this.message.contains("Server returned HTTP response code")
                && this.message.contains("for URL:")
                && this.message.contains("core/FacadeServlet"))
        {
            // Cuts from "for URL:" onward and trims, so only the HTTP status text stays on the
            // second line, after the translated connection error.
            int index = this.message.indexOf("for URL:");
            this.message = this.message.substring(0, index).trim();

            this.message = BB2MobileTranslator
                    .getString("ExceptionWorker.Cannotcreateconnection")
                    + "\n" + this.message;
        }
	}

	/**
	 * Null unless the BizException or BB2ServerException pass set it.
	 */
	public Reason getBB2Reason()
	{
		return reason;
	}

	public String getMessage()
	{
		return message;
	}

	public Object getParameter()
	{
		return parameter;
	}
	public String getExceptionHandle()
	{
		return exceptionHandle;
	}
}
