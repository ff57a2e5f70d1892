/*
 * Checks whether an on-loan control record exists for an employee id, and throws when the result
 * contradicts existIsMyWish. The id passes the inherited check before the DAO lookup. A database
 * failure becomes a business exception tagged ONLOAN_REVIEW.
 */
package bb.biz.war.checker;

import bb.access.dao.OnLoanDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class OnloanControlExistChecker extends NotEmptyStringChecker{
	private static Logger logger = Logger.getLogger(OnloanControlExistChecker.class);
	/**
	 * When true the record must exist, and when false it must be absent; both constructors set it,
	 * the two argument one to true.
	 */
	private boolean existIsMyWish = true;

	public OnloanControlExistChecker(String name, String value){
        super(name, value);
        existIsMyWish = true;
    }

	public OnloanControlExistChecker(String name, String value, boolean existIsMyWish){
        super(name, value);
        this.existIsMyWish = existIsMyWish;
    }

	@Override
    public void execute() throws BizException{
        super.execute();
        String employeeId = (String)this.getValue();
        try{
			boolean isExist = new OnLoanDao(this.getAccount()).isOnloanControlRecorded(employeeId);
            // Example: with the flag true and no record, ONLOAN_REVIEW_NOT_EXIST is thrown; with
            // false and a record, ONLOAN_REVIEW_ALREADY_EXIST is thrown; any other combination
            // returns normally.
            if(existIsMyWish && !isExist){
				logger.debug("##OnloanReviewExistChecker " + this.getName() + " " + this.getValue() + " doesn't exist");
				throw new BizException("ONLOAN_REVIEW", BIZReason.ONLOAN_REVIEW_NOT_EXIST, employeeId);
            }
            if(!existIsMyWish && isExist){
              logger.debug("##OnloanReviewExistChecker " + this.getName() + " " + this.getValue() + " has exist");
			  throw new BizException("ONLOAN_REVIEW", BIZReason.ONLOAN_REVIEW_ALREADY_EXIST, employeeId);
            }
        }
        catch(DBAccessException ex){
          throw new BizException(ex, "ONLOAN_REVIEW");
        }
    }
}
