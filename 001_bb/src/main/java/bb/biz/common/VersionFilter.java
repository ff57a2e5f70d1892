/*
 * Stamps a version onto data through a named setter. When the source is a Collection, each
 * element's setter is called reflectively with the same version, and an empty collection leads to
 * no calls. Any other source is handled by the parent filter's execute.
 */
package bb.biz.common;

import bb.biz.BaseFilter;
import bb.biz.BizUtil;
import bb.common.BizException;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class VersionFilter extends BaseFilter
{
	private static Logger logger = Logger
			.getLogger(bb.biz.common.VersionFilter.class);

	public VersionFilter(Object source, String name, String methodName,
			Integer newVersion)
	{
		super(source, name, methodName, newVersion);
	}

	public void execute() throws BizException
	{
		if(super.getSource() instanceof Collection)
		{
			logger.info("### version filter ## " + super.getName() + " is a Collection ");
			Collection list = (Collection)super.getSource();
			Iterator iter = list.iterator();
			while(iter.hasNext())
			{
				Object item = iter.next();
				BizUtil.setValueByReflection(item, super.getSetMethodName(), super.getValue());
			}
		}
		else
		{
			super.execute();
		}
	}
}
