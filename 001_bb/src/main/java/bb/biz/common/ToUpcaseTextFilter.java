/*
 * Uppercases a string field after the parent filter's trim-and-set pass, then calls the source's
 * setter again with the result. For example, "  xY " leaves "XY" on the source, and a null value
 * is treated as empty.
 */
package bb.biz.common;

import bb.biz.BizUtil;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class ToUpcaseTextFilter extends StringFilter
{
	private static Logger logger = Logger
			.getLogger(bb.biz.common.ToUpcaseTextFilter.class);

	public ToUpcaseTextFilter(Object source, String name, String methodName,
			String value)
	{
		super(source, name, methodName, value);
	}

	public void execute() throws BizException
	{
		super.execute();
		Object source = this.getSource();
		String methodName = this.getSetMethodName();
		String value = (String) super.getValue();
		if (value == null)
			value = "";
		logger.debug("## ToUpcaseFilter:" + super.getName() + " new value "
				+ value.toUpperCase());
		String newValue = value.toUpperCase().trim();

		BizUtil.setValueByReflection(source, methodName, newValue);
	}

}
