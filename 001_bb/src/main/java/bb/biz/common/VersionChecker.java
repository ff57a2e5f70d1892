/*
 * Requires a version value to be present and throws VERSION_NOT_SET when it is null; it does not
 * run the parent's checks.
 */
package bb.biz.common;

import bb.common.BIZReason;
import bb.common.BizException;

public class VersionChecker extends NumberChecker
{
	public VersionChecker(String name, Integer version)
	{
		super(name, version);
	}

	public void execute() throws BizException
	{
		Object value = getValue();
		if (value == null)
			throw new BizException(super.getName(), BIZReason.VERSION_NOT_SET);
	}
}
