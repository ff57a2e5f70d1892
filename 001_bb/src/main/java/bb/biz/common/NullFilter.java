/*
 * Substitutes a fallback for a null value by overriding getValue, so callers of getValue see the
 * fallback in place of null; execute is not overridden.
 */
package bb.biz.common;

import bb.biz.BaseFilter;
import bb.common.BizException;

import org.apache.log4j.Logger;

/** if it is null, use filteredValue instead
 * 
 */
public class NullFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(NullFilter.class);
	private Object filteredValue = null;

	public NullFilter(Object source, String name,
			String setMethodName, Object value, Object filteredValue) {
		super(source, name, setMethodName, value);
		this.filteredValue = filteredValue;
	}

	@Override
	public Object getValue() throws BizException {
		// A null value with fallback 0 yields 0; a non-null value is returned unchanged, and each
		// substitution is logged.
		if (super.getValue() == null)
		{
			logger.info(super.getName() + " is null, it will be set to :" + filteredValue);
			return filteredValue;
		}
		return super.getValue();
	}

}
