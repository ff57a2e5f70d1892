/*
 * Trims a string field both when it is read and when it is executed. The parent's execute calls
 * getValue, so it receives the trimmed form from this class's override. This execute then trims
 * once more and calls the source's setter again.
 */
package bb.biz.common;

import bb.biz.BizUtil;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class TrimTextFilter extends StringFilter
{
	private static Logger logger = Logger
			.getLogger(bb.biz.common.TrimTextFilter.class);

	public TrimTextFilter(Object source, String name, String methodName,
			String value)
	{
		super(source, name, methodName, value);
	}

	/**
	 * Maps null to empty and trims whitespace, so every caller of getValue on this filter,
	 * including the parent's execute, sees " a " as "a".
	 */
	public Object getValue() throws BizException
	{
		String value = (String) super.getValue();
		// A null value is read as the empty string.
		if (value == null)
			value = "";
		logger.debug("## TrimTextFilter :" + super.getName() + " old value "
				+ super.getValue());

		logger.debug("## TrimTextFilter :" + super.getName() + " new value "
				+ value.trim());
		return value.trim();
	}

	public void execute() throws BizException
	{
		super.execute();
		Object source = this.getSource();
		String methodName = this.getSetMethodName();
		String value = (String) super.getValue();
		String newValue = value;

		logger.debug("## TrimTextFilter :" + super.getName() + " old value "
				+ super.getValue());

		logger.debug("## TrimTextFilter :" + super.getName() + " new value "
				+ ((String) super.getValue()).trim());
		newValue = value.trim();
		BizUtil.setValueByReflection(source, methodName, newValue);
	}
}
