/*
 * Checks a chart-of-accounts category name through the account chart DAO after the inherited
 * non-empty string check. It fails when the name is missing but required, or present but required
 * to be absent, and the name goes into the message.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountChartDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * 科目类别名必须存在
 *
 */
public class CategoryNameExistChecker extends NotEmptyStringChecker {

    private static Logger logger = Logger.getLogger(AssetExistChecker.class);
    /**
     * True requires that the category name exists, and false requires that it is new; the default
     * is true.
     */
    private boolean existIsMyWish = true;

    public CategoryNameExistChecker(String name, String value, boolean existIsMyWish) {
        super(name, value);
        this.existIsMyWish = existIsMyWish;
    }

    public CategoryNameExistChecker(String name, String value) {
        this(name, value, true);
    }

    public void execute() throws BizException {
        // The non-empty check runs before the query, so a blank name fails there and never reaches
        // the database.
        super.execute();
        // 获得值
        String categoryName = (String) getValue();
        boolean isExist = false;
        // 执行
        try {
            isExist = (new AccountChartDao(BB2Account.getInstance(getSystem())).isCategoryNameExist(categoryName));
        }
        catch (DBAccessException ex) {
            // A database failure is wrapped as a BizException before the comparison.
            throw new BizException(ex);
        }

        // 比较
        if (existIsMyWish && !isExist) {
            logger.debug("## IsCategoryNameExistChecker : "
                            + super.getName()
                            + " " + categoryName
                            + " isn't exist.");
            throw new BizException(getName(), BIZReason.ACCOUNT_CHART_CATEGORY_NAME_NOT_EXIST, categoryName);
        }
        else if (!existIsMyWish && isExist) {
            logger.debug("## IsCategoryNameExistChecker : "
                            + super.getName()
                            + " " + categoryName
                            + " has exist.");
            // Both error paths pass the category name as the message argument.
            throw new BizException(getName(), BIZReason.ACCOUNT_CHART_CATEGORY_NAME_ALREADY_EXIST, categoryName);
        }
    }//end of method

}
