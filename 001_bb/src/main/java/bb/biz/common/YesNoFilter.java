package bb.biz.common;

import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * This class is used to filter a Yes or No value: "Y" (in any case) gives Y,
 * anything else gives N.
 * 
 *
 */
public class YesNoFilter extends NullFilter
{
	private static Logger logger = Logger
			.getLogger(bb.biz.common.YesNoFilter.class);

	public YesNoFilter(Object source, String name, String methodName,
			String value)
	{
		// An empty string is passed as the final argument to the parent filter.
		super(source, name, methodName, value,"");
	}

	public Object getValue() throws BizException
	{

		// Only "Y" after trimming and ignoring case gives Y; "YES", "" or "1" all give N.
		String oldValue = ((String) super.getValue()).trim().toUpperCase();
		if (oldValue.equals("Y"))
			return "Y";
		else
			return "N";
	}
}
