/*
 * Checks a chart-of-accounts category id through the account chart DAO after the inherited
 * not-null check. Depending on the flag, a missing id or an existing id raises the error.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountChartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * 科目顶层编号必须存在
 */
public class CategoryIdExistChecker extends NotNullChecker {

    private static Logger logger = Logger.getLogger(AssetExistChecker.class);
    /**
     * True means the category id must exist, and false means it must not; the default is true.
     */
    private boolean existIsMyWish = true;

    public CategoryIdExistChecker(String name, Long value, boolean existIsMyWish) {
        super(name, value);
        this.existIsMyWish = existIsMyWish;
    }

    public CategoryIdExistChecker(String name, Long value) {
        this(name, value, true);
    }

    public void execute() throws BizException {
        // The inherited not-null check comes first, so the cast to Long is made on a value that
        // has already been checked.
        super.execute();
        // 获得值
        Long categoryId = (Long) getValue();
        boolean isExist = false;
        // 执行
        try {
            isExist = (new AccountChartDao(BB2Account.getInstance(getSystem())).isCategoryIdExist(categoryId));
        }
        catch (DBAccessException ex) {
            // A database failure is wrapped unchanged, and no existence result is decided.
            throw new BizException(ex);
        }

        // 比较
        if (existIsMyWish && !isExist) {
            logger.debug("## IsCategoryIdExistChecker : "
                            + super.getName()
                            + " "
                            + categoryId + " isn't exist.");
            // Unlike the name checker, neither error passes the id as a message argument; only the
            // checker's name goes with the reason.
            throw new BizException(getName(), BIZReason.ACCOUNT_CHART_CATEGORY_NOT_EXIST);
        }
        else if (!existIsMyWish && isExist) {
            logger.debug("## IsCategoryIdExistChecker : "
                            + super.getName()
                            + " "
                            + categoryId + " has exist.");
            throw new BizException(getName(), BIZReason.ACCOUNT_CHART_CATEGORY_ALREADY_EXIST);
        }
    }//end of method

}
