/*
 * Supplies the revision "A" when the wrapped value is null or only whitespace. " " becomes "A"
 * while "B" passes through unchanged, and the same default is also handed to the parent filter.
 */
package bb.biz.eng.checker;

import bb.biz.common.NullFilter;
import bb.common.BizException;

public class PartRevisionNullEmptyFilter extends NullFilter {

	private static final String FILTERED_VALUE = "A";

	public PartRevisionNullEmptyFilter(Object source, String fieldName,
			String methodName, String value) {
		super(source, fieldName, methodName, value, FILTERED_VALUE);
	}

	@Override
	public Object getValue() throws BizException {
		if (super.getValue() == null
				|| ((String) super.getValue()).trim().equals("")) {
			return FILTERED_VALUE;
		}
		return super.getValue();
	}
}
