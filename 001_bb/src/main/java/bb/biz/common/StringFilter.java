/*
 * Normalises a string field: the value is read, null becomes empty, and the result is trimmed. It
 * is then stored back as the filter's value and pushed into the source object by reflectively
 * calling the named setter.
 */
package bb.biz.common;

import bb.biz.BaseFilter;
import bb.biz.BizUtil;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class StringFilter extends BaseFilter
{
	private static Logger logger = Logger
			.getLogger(bb.biz.common.StringFilter.class);

	public StringFilter(Object source, String name, String setMethodName,
			String value)
	{
		super(source, name, setMethodName, value);
	}

	public void execute() throws BizException
	{
		Object source = this.getSource();
		String methodName = this.getSetMethodName();
		String value = (String) getValue();
		String newValue = "";

		if (value != null)
		{
			newValue = value;
		}
		newValue = newValue.trim();
		super.setValue(newValue);
		BizUtil.setValueByReflection(source, methodName, newValue);
	}
}
