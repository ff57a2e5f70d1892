/*
 * Lowercases a string field after the parent filter has trimmed it and written it to the source.
 * The setter is therefore invoked twice, first with the trimmed text and then with the lowercased
 * text, so "  AbC " ends as "abc".
 */
package bb.biz.common;

import bb.biz.BizUtil;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class ToLowcaseTextFilter extends StringFilter
{
	private static Logger logger = Logger
			.getLogger(bb.biz.common.ToLowcaseTextFilter.class);

	public ToLowcaseTextFilter(Object source, String name, String methodName,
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
		logger.debug("## ToLowcaseFilter:" + super.getName() + " new value "
				+ ((String) super.getValue()).toLowerCase());
		String newValue = value.toLowerCase().trim();
		BizUtil.setValueByReflection(source, methodName, newValue);
	}
}
