/*
 * Approves a single general ledger entry. The constructor loads the entry and the current
 * employee's approval record, and rejects the entry when its status, origin, balance or approval
 * limit rules fail. It appends field filters and checkers through append, then marks the entry
 * approved in memory. execute only saves that prepared entry through the same AccountGLDao and
 * returns the value object PVFactory builds from it, so the constructor must complete before
 * execute has anything to save. The gl field carries the state between the two steps.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.GeneralLedger;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.GeneralLedgerDueChecker;
import bb.biz.acc.checker.TransactionExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerApprovalVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

public class ApproveGeneralLedgerExecuter extends Executer {
    private AccountGLDao glDao = null;

    private GeneralLedger gl = null;

    private String ledgerName = "";

    public ApproveGeneralLedgerExecuter(String transactionNumber,
            BB2Account account) throws BizException {
        super(account);

        // The transaction number checkers are appended to this executer's chain, while the loads
        // below call the DAO directly inside the constructor.
        append(new NotEmptyStringChecker("GL_NUMBER", transactionNumber))
                .append(
                        new TransactionExistChecker("GENERAL_LEDGER", transactionNumber));

        glDao = new AccountGLDao(getAccount());
        try {
            gl = glDao.getGeneralLedgerPoByPk(transactionNumber);

            // The approval record is keyed by the current employee ID; without one there is no
            // approval limit to test, so construction fails with
            // GENERAL_LEDGER_APPROVAL_NOT_EXIST.
            GeneralLedgerApprovalVO vo = glDao.getGeneralLedgerApprovalById(getEmployeeID());

            if (vo == null) {
                throw new BizException("GENERAL_LEDGER",
                        BIZReason.GENERAL_LEDGER_APPROVAL_NOT_EXIST, getEmployeeID());
            }

            // 审批状态不是未审批的, 不能进行审批操作
            if (!(gl.getApprovalStatus().equalsIgnoreCase("NOT APPROVED"))) {
                // Any status other than NOT APPROVED, compared without regard to case, stops the
                // approval here with NOT_OBJECT_TO_APPROVED.
                throw new BizException("GENERAL_LEDGER",
                        BIZReason.NOT_OBJECT_TO_APPROVED);
            } else if (gl.getApprovalStatus().equalsIgnoreCase("ERROR")) {
                // 错误状态的凭证不能进行审批操作
                throw new BizException("GENERAL_LEDGER",
                        BIZReason.CAN_NOT_APPROVE_ERROR_GL);
            } else if (gl.getOrigin().equalsIgnoreCase(getLegalName())) {
                // 不能审批自己Enter的凭证
                throw new BizException("GENERAL_LEDGER",
                        BIZReason.CAN_NOT_APPROVE_GL_CREATED_BY_YOURSELF);
            } else {
                // From here on the entry is eligible; the two loops below append per-line checks
                // and sum the credit and debit sides separately.
                append(new GeneralLedgerDueChecker("GENERAL_LEDGER",
                        transactionNumber));
                Iterator gcIt = gl.getAccountCredit().iterator();
                BigDecimal gcTotal = BigDecimal.ZERO;

                while (gcIt.hasNext()) {

                    Object obj = gcIt.next();
                    // Elements that are null or not AccountCredit are skipped and add nothing to
                    // the credit total.
                    if (obj != null && obj instanceof AccountCredit) {

                        AccountCredit gc = (AccountCredit) obj;

                        // For each credit line the account number is upper-cased by the filter,
                        // then appended checkers test that it is not empty and that the account
                        // exists.
                        append(
                                new ToUpcaseTextFilter(gc, "ACCOUNT_NUMBER",
                                        "setAccountNumber", gc.getAccountNumber()))
                                .append(
                                        new NotEmptyStringChecker("ACCOUNT_NUMBER",
                                                gc.getAccountNumber()))
                                .append(
                                        new AccountNumberExistChecker("ACCOUNT_NUMBER",
                                                gc.getAccountNumber()));
                        // A company unit that is null, empty or "0" means the line has no unit, so
                        // the unit and unit-account checks are skipped for it.
                        if (gc.getCompanyUnitId() != null
                                && !gc.getCompanyUnitId().equalsIgnoreCase("")
                                && !gc.getCompanyUnitId().equalsIgnoreCase("0")) {
                            append(
                                    new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",
                                            gc.getCompanyUnitId()))
                                    .append(
                                            new CompanyUnitAccountExistChecker(
                                                    "COMPANY_UNIT_ACCOUNT",
                                                    new CompanyUnitAccountPK(
                                                            gc.getCompanyUnitId(),
                                                            gc.getAccountNumber())));
                        }

                        // Summed as BigDecimal so amounts add exactly; for example, credits of
                        // 100.00 and 50.00 give 150.00.
                        gcTotal = gcTotal.add(gc.getCredit());
                    }
                }

                Iterator gdIt = gl.getAccountDebit().iterator();
                BigDecimal gdTotal = BigDecimal.ZERO;

                while (gdIt.hasNext()) {

                    Object obj = gdIt.next();

                    // Debit lines get the same filtering, checks and unit handling as the credit
                    // loop above.
                    if (obj != null && obj instanceof AccountDebit) {

                        AccountDebit gd = (AccountDebit) obj;

                        append(
                                new ToUpcaseTextFilter(gd, "ACCOUNT_NUMBER",
                                        "setAccountNumber", gd.getAccountNumber()))
                                .append(
                                        new NotEmptyStringChecker("ACCOUNT_NUMBER",
                                                gd.getAccountNumber()))
                                .append(
                                        new AccountNumberExistChecker("ACCOUNT_NUMBER",
                                                gd.getAccountNumber()));
                        if (gd.getCompanyUnitId() != null
                                && !gd.getCompanyUnitId().equalsIgnoreCase("")
                                && !gd.getCompanyUnitId().equalsIgnoreCase("0")) {
                            append(
                                    new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",
                                            gd.getCompanyUnitId()))
                                    .append(
                                            new CompanyUnitAccountExistChecker(
                                                    "COMPANY_UNIT_ACCOUNT",
                                                    new CompanyUnitAccountPK(
                                                            gd.getCompanyUnitId(),
                                                            gd.getAccountNumber())));
                        }

                        gdTotal = gdTotal.add(gd.getDebit());
                    }
                }
                // 贷等于借
                if (gcTotal.compareTo(gdTotal) == 0) {
                    // 审批额度小于将要审批的GL借方合计，则不允许审批操作
                    if (vo.getApproveLimit().compareTo(gdTotal.abs()) < 0) {
                        // The limit is compared with the absolute debit total, and equality
                        // passes: balanced sides of 150.00 with a limit of 120.00 are refused,
                        // while a limit of 150.00 is accepted.
                        throw new BizException("GENERAL_LEDGER",
                                BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
                    }
                    // Both filters receive the current user name together with the setter names
                    // setApprovedBy and setLastChangeUser, so the approver and last changer fields
                    // come from the same user.
                    this.append(
                            new UserNameToTrueNameFilter(gl, "USER_NAME",
                                    "setApprovedBy", getUserName())).append(
                                    new UserNameToTrueNameFilter(gl, "USER_NAME",
                                            "setLastChangeUser", getUserName()));
                } else {
                    // The sides are compared with compareTo, so 150.0 and 150.00 count as equal;
                    // any other difference rejects the entry with DEBITS_NOT_MATCH_CREDITS.
                    throw new BizException("GENERAL_LEDGER",
                            BIZReason.DEBITS_NOT_MATCH_CREDITS);
                }
            }
        } catch (DBAccessException e) {
            // Any DAO failure while loading is reported as FIND_DB_ERROR; the original exception
            // is not passed on.
            throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
        }
        // Reached only when no exception was thrown; the entry is marked approved in memory, and
        // nothing is written until execute saves it.
        gl.setApprovedDate(new Date());

        gl.setApprovalStatus("APPROVED");
        gl.setLastChangeDate(new Date());
    }

    @Override
    public Object execute() throws BizException {
        if (gl == null) {
            return null;
        }
        try {
            // Writes the entry with the approval status, dates and user fields prepared in the
            // constructor.
            glDao.updateGeneralLedgerPO(gl);
        } catch (DBAccessException ex) {
            // Unlike the constructor, this wraps the DAO exception itself, so its cause is kept.
            throw new BizException(ex);
        }

        return PVFactory.getInstance().getVO(gl);
    }
}
