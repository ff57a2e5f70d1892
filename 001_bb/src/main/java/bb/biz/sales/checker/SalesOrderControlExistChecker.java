/*
 * Validates a sales order control record for the checker's value. After the inherited non-empty
 * check, it asks SalesOrderDao whether a record exists. It throws a BizException when the answer
 * differs from the presence expected at construction.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class SalesOrderControlExistChecker extends NotEmptyStringChecker{
	private static Logger logger=Logger.getLogger(SalesOrderControlExistChecker.class);
	/**
	 * true requires that a record exists; false requires that none does. The two-argument
	 * constructor keeps true.
	 */
	private boolean existIsMyWish=true;
	public SalesOrderControlExistChecker(String name, String value) {
		super(name, value);
		this.existIsMyWish=true;
	}
	public SalesOrderControlExistChecker(String name, String value,boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish=existIsMyWish;
	}
	public void execute() throws BizException{
		super.execute();
		String employeeId=(String)this.getValue();
		try {
			boolean isExist=new SalesOrderDao(getAccount()).isSalesOrderControlRecorded(employeeId);

			if(existIsMyWish&&!isExist){
				logger.debug("##SalesOrderReviewExistChecker "+super.getName()+" "+super.getValue()+" doesn't exist");
				throw new BizException("SALES_ORDER_REVIEW",BIZReason.SALES_ORDER_REVIEW_NOT_EXIST,employeeId);
			}
			if(!existIsMyWish&&isExist){
				logger.debug("##SalesOrderReviewExistChecker "+super.getName()+" "+super.getValue()+" has exist");
				throw new BizException("SALES_ORDER_REVIEW",BIZReason.SALES_ORDER_REVIEW_ALREADY_EXIST,employeeId);
			}

		} catch (DBAccessException ex) {
			// Database failures are rethrown as a BizException under "SALES_ORDER_REVIEW", so
			// callers handle a single exception type.
			throw new BizException(ex,"SALES_ORDER_REVIEW");
		}
	}
}
