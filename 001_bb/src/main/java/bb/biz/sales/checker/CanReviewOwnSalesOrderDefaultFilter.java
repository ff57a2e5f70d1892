/*
 * A filter for a sales order review flag that hands "N" to EmptyStringFilter as the default value,
 * then logs the name and the value left after filtering.
 */
package bb.biz.sales.checker;

import bb.biz.common.EmptyStringFilter;
import bb.common.BizException;
import bb.common.SalesOrderReviewVO;

import org.apache.log4j.Logger;

public class CanReviewOwnSalesOrderDefaultFilter extends EmptyStringFilter
{
	private static Logger logger = Logger.getLogger(CanReviewOwnSalesOrderDefaultFilter.class);

	public CanReviewOwnSalesOrderDefaultFilter(SalesOrderReviewVO source, String name, String methodName, String value)
	{
		super(source, name, methodName, value, "N");
		
	}

	public void execute() throws BizException
	{
		// The parent runs first so that the logged value is the filtered one.
		super.execute();
		logger.debug("## CanReviewOwnSalesOrderDefaultFilter : " +super.getName() + " default as'"+ super.getFilteredValue() + "'.");
	}

}
