/*
 * Overwrites any non-blank string with a fixed replacement, the reverse of EmptyStringFilter, and
 * writes the trimmed result back through the named setter by reflection.
 */
package bb.biz.common;

import bb.biz.BizUtil;
import bb.common.BizException;

import org.apache.log4j.Logger;

/** when not empty, replace the old value with filteredValue
 */
public class NotEmptyStringFilter extends StringFilter {
	private static Logger logger = Logger.getLogger(NotEmptyStringFilter.class);
	private String filteredValue = null;

	public NotEmptyStringFilter(Object source, String name,
			String setMethodName, String value, String filteredValue) {
		super(source, name, setMethodName, value);
		this.filteredValue = filteredValue;
	}

	public void execute() throws BizException {
		super.execute();
		Object source = getSource();
		String methodName = getSetMethodName();
		
		String value = (String)super.getValue();
		String newValue = value;
		// Whitespace counts as blank: "abc" with replacement "X" becomes "X", while "  " is kept.
		if (!value.trim().equals(""))
		{
			logger.info("### Not Empety String Filter ## "+ super.getName() +" old value : " + value + " ; new value  : " + filteredValue);
			newValue = filteredValue;
		}
												
		// A kept blank value trims to "", so "  " is stored as the empty string.
		newValue = newValue.trim();
		BizUtil.setValueByReflection(source, methodName, newValue);
	}

}
