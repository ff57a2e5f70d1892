/*
 * Accepts an incoterm id only when it is exactly three uppercase letters or digits, after the
 * parent's non-empty check.
 */
package bb.biz.sales.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class LegalIncotermChecker extends NotEmptyStringChecker
{
	private static Logger logger = Logger.getLogger(LegalIncotermChecker.class);

	public LegalIncotermChecker(String name, String incotermId)
	{
		super(name, incotermId);
	}

	public void execute() throws BizException
	{
		super.execute();
		String incotermId = (String)super.getValue();

		// Pattern.matches tests the whole string and nothing is trimmed. So "FOB" passes, while
		// "fob", "FOBX" and " FOB" throw ILLEGAL_INCOTERM_ID.
		if (Pattern.matches("[A-Z0-9]{3}", incotermId))
		{
			logger.debug("##LegalIncotermCheck : " + super.getName() + " =" + incotermId + " was matched [A-Z0-9-]{5,20}");
			return;			 					
		}

		logger.debug("##LegalIncotermCheck : " + super.getName() + " =" + incotermId + " was not matched [A-Z0-9-]{5,20}");

		throw new BizException(super.getName(), BIZReason.ILLEGAL_INCOTERM_ID);
	}
}
