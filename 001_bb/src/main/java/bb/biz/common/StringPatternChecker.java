package bb.biz.common;

import bb.common.BIZReason;
import bb.common.BizException;

/**
 * This class is used for check the pattern of a string value.
 * 
 *
 */
public class StringPatternChecker extends StringChecker
{

	private String patternText = "";

	/**
	 * 
	 * @param name
	 *            The name of check
	 */
	public StringPatternChecker(String name, String value, String patternText)
	{
		super(name, value);
		// A null or blank pattern disables the check, so any string then passes.
		this.patternText = patternText == null ? "" : patternText.trim();
	}

	/**
	 * Throws an exception if a pattern is set and the value does not match
	 * it.
	 * 
	 */
	public void execute() throws BizException
	{
		super.execute(); // check whether it is a string.
		String value = (String) getValue();
		if(!"".equals(patternText))
			if (!value.matches(patternText))
				throw new BizException(getName(),
						BIZReason.VALUE_NOT_MATCH_SUCH_PATTERN, patternText);

	}
}
