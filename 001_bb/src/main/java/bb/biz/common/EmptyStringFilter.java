/*
 * Replaces a null or blank string with a fixed fallback and writes the result, trimmed, back to
 * the source object through the named setter by reflection.
 */
package bb.biz.common;

import bb.biz.BizUtil;
import bb.common.BizException;

import org.apache.log4j.Logger;

/** it will set the value by filteredValue if it is empty string
 * 
 */
public class EmptyStringFilter extends StringFilter {
	private static Logger logger = Logger.getLogger(NullFilter.class);
	private String filteredValue = null;

	public EmptyStringFilter(Object source, String name,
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
		// Blank means whitespace only: "   " with fallback "RMB" becomes "RMB".
		if (value == null || value.trim().equals(""))
		{
			logger.info("### Not Empety String Filter ## "+ super.getName() +" old value : " + value + " ; new value  : " + filteredValue);
			newValue = filteredValue;
		}
												
		// Non-blank values are trimmed too, so " USD " is stored as "USD".
		newValue = newValue.trim();
		BizUtil.setValueByReflection(source, methodName, newValue);
	}
	
	/**
	 * Returns the fallback, not the value that was written.
	 */
	public String getFilteredValue(){
		return filteredValue;
	}

}
