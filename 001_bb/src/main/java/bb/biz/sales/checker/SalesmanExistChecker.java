/*
 * Rejects a salesman id that SalesmanDao does not find, throwing SALESMAN_NOT_EXIST with the id.
 * Lookup errors become FIND_SALESMAN_ERROR. The result of the latest lookup is kept in a field
 * that subclasses can read through getExistenceStatus.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesmanDao;
import bb.biz.BaseChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class SalesmanExistChecker extends BaseChecker {
    private static Logger logger = Logger.getLogger(SalesmanExistChecker.class);
    /**
     * Holds the outcome of the most recent checkDb call; it is false until execute has run.
     */
    private boolean isExist;

    public SalesmanExistChecker(String name, int salesmanId) {
        super(name, salesmanId);
    }

    /**
     * @throws BizException
     *
     * @see bb.biz.BaseChecker#execute()
     */
    public void execute() throws BizException {
        checkDb();

        if (!isExist) {
            logger.debug("## SalesmanId :" + super.getValue() +
                " is not exist");
            throw new BizException(getName(),
                BIZReason.SALESMAN_NOT_EXIST, getValue());
        }
    }

    private void checkDb() throws BizException {
        try {
            SalesmanDao dao = new SalesmanDao(getAccount());

            // The int given to the constructor comes back from getValue boxed as an Integer, hence
            // the cast and unboxing.
            isExist = dao.isSalesmanExistent(((Integer) getValue()).intValue());
        } catch (DBAccessException ex) {
            throw new BizException(ex, "SALESMAN",
                BIZReason.FIND_SALESMAN_ERROR, getValue());
        }
    }

    /**
     * Returns the isExist
     */
    protected boolean getExistenceStatus() {
        // Reflects only the latest execute, and stays false if execute has not been called.
        return isExist;
    }
}
