/*
 * Rejects a company-unit account number that is still referenced anywhere. After the inherited
 * check on the key, it runs five lookups in a fixed order and throws at the first that reports a
 * use: credit, debit, asset, child accounts in the chart, then sub company units that hold the
 * number. Because of this order, when several uses apply the caller sees only the earliest reason.
 * A database failure in any lookup is rethrown as a BizException for the account chart number
 * field.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountChartDao;
import bb.access.dao.CompanyUnitDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;

public class CompanyUnitAccUsingChecker extends NotNullChecker {
    public CompanyUnitAccUsingChecker(String name, CompanyUnitAccountPK pk) {
        super(name, pk);
    }

    public void execute() throws BizException {
        super.execute();
        // The cast needs the key passed to the constructor to be a CompanyUnitAccountPK, and the
        // inherited check has already run.
        CompanyUnitAccountPK pk = (CompanyUnitAccountPK) getValue();
        try {
            AccountChartDao dao = new AccountChartDao(getAccount());
            if (dao.isAccountNumberUsingInCredit(pk.getAccountNumber(), pk.getCompanyUnitId())) {
                // Each rejection names the key as unit id, a dot, then account number; unit 3 with
                // account 1100 gives "3.1100".
                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_NUMBER_IS_USED_IN_CREDIT,
                    pk.getCompanyUnitId() + "." + pk.getAccountNumber());
            }

            if (dao.isAccountNumberUsingInDebit(pk.getAccountNumber(), pk.getCompanyUnitId())) {
                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_NUMBER_IS_USED_IN_DEBIT,
                    pk.getCompanyUnitId() + "." + pk.getAccountNumber());
            }

            if (dao.isAccountNumberUsingInAsset(pk.getAccountNumber(), pk.getCompanyUnitId())) {
                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_NUMBER_IS_USED_IN_ASSET,
                    pk.getCompanyUnitId() + "." + pk.getAccountNumber());
            }

            if (dao.isAccountNumberHasChild(pk.getAccountNumber(), pk.getCompanyUnitId())) {
                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_NUMBER_HAS_CHILD,
                    pk.getCompanyUnitId() + "." + pk.getAccountNumber());
            }
            
            // The sub-company-unit lookup is on CompanyUnitDao, so a second DAO is built on the
            // same account as the chart DAO.
            CompanyUnitDao comDao = new CompanyUnitDao(getAccount());
            if (comDao.isCompanyUnitAccountHasChild(pk.getAccountNumber(), pk.getCompanyUnitId())) {
                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.SUB_COMPANY_UNIT_HAS_THE_ACCOUNT_NUMBER,
                    pk.getCompanyUnitId() + "." + pk.getAccountNumber());
            }

        } catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_CHART_NUMBER");
        }

    }
}
