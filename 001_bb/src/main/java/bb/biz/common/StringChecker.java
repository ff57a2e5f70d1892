package bb.biz.common;

import bb.biz.BaseChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * Base for text checks: subclasses call this first so they can cast the value to String.
 */
public class StringChecker extends BaseChecker
{

	private static Logger logger = Logger
			.getLogger(bb.biz.common.StringChecker.class);

	/**
	 * 
	 * @param name The name of check
	 */
	public StringChecker(String name, String value)
	{
		super(name, value);
	}

	/**
	 * Throws an exception if the value is not a String; a null value is
	 * replaced by an empty string.
	 * 
	 */
	public void execute() throws BizException
	{
		Object value = getValue();
		if (value != null)
		{
			if (!(value instanceof String))
			{
				logger.debug("## StringChecker" + getValue()
						+ " isn't valid String");
				throw new BizException(getName(), BIZReason.NOT_STRING);
			}
		}
		else
		{
			// Null becomes empty, so later checks treat a missing value as "" rather than failing.
			setValue("");
		}
	}
}
