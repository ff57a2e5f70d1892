/*
 * Checks an employee ID against stored nonproductive picking approvals and fails when presence or
 * absence differs from what the caller asked for. The check inherited from NotEmptyStringChecker
 * runs first, then the DAO reports whether an approval exists, and the existIsMyWish flag decides
 * which outcome is an error.
 */
package bb.biz.war.checker;

import bb.access.dao.NonproductivePickingDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * Checks whether a nonproductive picking approval exists for an employee,
 * failing when the result differs from the expected one.
 */

public class NonproductivePickingControlExistChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(NonproductivePickingControlExistChecker.class);
    /**
     * True demands that an approval exist; false demands that none exist. The two-argument
     * constructor sets it to true.
     */
    private boolean existIsMyWish = true;

	public NonproductivePickingControlExistChecker(String name,String value) {
		this(name,value,true);
	}

	public NonproductivePickingControlExistChecker(String name,String value,boolean existIsMyWish){
		super(name,value);
        this.existIsMyWish = existIsMyWish;
	}
	
	public void execute() throws BizException {
        super.execute();
		String employeeId = (String)getValue();
		try {
			boolean isExist =
                    (new NonproductivePickingDao(getAccount())).isExistNonproPickingApproval(employeeId);
            // Outcomes: wish true and found passes, wish true and missing throws NOT_EXIST, wish
            // false and found throws ALREADY_ADDED, wish false and missing passes.
            if (existIsMyWish && !isExist) {
                logger.debug("##" + NonproductivePickingControlExistChecker.class.getSimpleName() + " " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("NONPRODUCTIVE_PICKING_APPROVAL", BIZReason.NONPRODUCTIVE_PICKING_APPROVAL_NOT_EXIST, employeeId);
            } else if (!existIsMyWish && isExist) {
                logger.debug("##" + NonproductivePickingControlExistChecker.class.getSimpleName() + " " + getName() + " " + getValue() + " has exist");
                throw new BizException("NONPRODUCTIVE_PICKING_APPROVAL", BIZReason.NONPRODUCTIVE_PICKING_APPROVAL_ALREADY_ADDED, employeeId);
            }
		} catch (DBAccessException ex) {
			throw new BizException(ex,"SALES_ORDER_REVIEW");
		}
	}
}
