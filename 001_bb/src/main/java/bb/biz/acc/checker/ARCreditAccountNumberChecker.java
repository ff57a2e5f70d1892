/*
 * Accepts an account chart number only when its chart row exists and its account type begins with
 * an uppercase A, E or L. execute loads the row by primary key and tests, in order, for a missing
 * row, a blank type and the leading letter. Each failure throws under "ACCOUNT_CHART_NUMBER", and
 * DB errors are wrapped under the same area.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountChartDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.AccountsChartVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class ARCreditAccountNumberChecker extends NotEmptyStringChecker {

    public ARCreditAccountNumberChecker(String name, String accountNumber) {
        super(name, accountNumber);
    }

    public void execute() throws BizException {
        super.execute();
        try {
            String value = (String) getValue();
            AccountsChartVO ga = new AccountChartDao(BB2Account.getInstance(getSystem())).getAccountsChartByPk(value);
            if (ga == null)
                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_NUMBER_NOT_EXIST, value);
            String accountType = ga.getAccountType();
            // Rejecting null and empty types here also keeps substring(0, 1) below from failing on
            // an empty string.
            if (accountType == null || accountType.equalsIgnoreCase(""))
                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_TYPE_EMPTY, value);
            String accountTypeStartWith = accountType.substring(0, 1);
            // matches needs the whole one-character string to fit the class. A type starting with
            // "L" returns here, while one starting with "R" or with lowercase "a" reaches
            // ILLEGAL_ACCOUNT_NUMBER.
            if (accountTypeStartWith.matches("^[AEL]"))
                return;
            throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ILLEGAL_ACCOUNT_NUMBER);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_CHART_NUMBER");
        }
    }
}
