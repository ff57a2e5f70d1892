/*
 * Approves several general ledger entries at once. The constructor looks up the employee's
 * approval record and loads the selected entries. It sorts them into lists: already approved, in
 * error, blocked for the current user, and approvable. It then removes overdue entries from the
 * approvable ones and fills an ApprovedGLResult with the lists and counts. execute approves all
 * remaining entries with a single HQL update and returns that result; result and
 * approvableGLNumbers are the state shared between the two steps.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.po.AccountDebit;
import bb.access.po.GeneralLedger;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.ApprovedGLResult;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerApprovalVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BatchApproveGLExecuter extends Executer {
    private AccountGLDao glDao = null;

    private ApprovedGLResult result = new ApprovedGLResult();

    private List<String> glNumbers = null;

    private List<String> approvableGLNumbers = new ArrayList<String>();

    private String legalName = "";

    /**
     * 批量审批Gl: 选中的对象不能为空; 筛选掉已审批、处于error以及approvedBy是当前登录用户的gl;
     * 对剩下的gl进行审批额度校验; 统计过帐期间的gl.
     * 
     * @param glNumbers
     * @param account
     * @throws BizException
     */
    public BatchApproveGLExecuter(List<String> glNumbers, BB2Account account)
            throws BizException {
        super(account);
        this.append(new NotNullChecker("GENERAL_LEDGER", glNumbers));
        // A null or empty selection is refused at once with NO_SELECT_OBJECT, in addition to the
        // null checker appended above.
        if (glNumbers == null || glNumbers.size() <= 0) {
            throw new BizException("GENERAL_LEDGER", BIZReason.NO_SELECT_OBJECT);
        }
        this.glNumbers = glNumbers;
        glDao = new AccountGLDao(getAccount());
        // Stored once because the same name both blocks the user's own entries here and fills
        // approvedBy and lastChangeUser in execute.
        legalName = getLegalName();
        try {
            GeneralLedgerApprovalVO vo = glDao.getGeneralLedgerApprovalById(getEmployeeID());
            if (vo == null) {
                throw new BizException("GENERAL_LEDGER",
                        BIZReason.GENERAL_LEDGER_APPROVAL_NOT_EXIST, getEmployeeID());
            }
            List<String> approveSuccessGLList = new ArrayList<String>();
            List<String> approvedGLList = new ArrayList<String>();
            List<String> errorGLList = new ArrayList<String>();
            List<String> approvedErrorList = new ArrayList<String>();
            List<String> overdueList = new ArrayList<String>();
            List<GeneralLedger> glList;
            glList = glDao.findGeneralLedgerByGlNames(glNumbers);
            // Null entries from the DAO are skipped; requested numbers the DAO does not return
            // appear in none of the status lists but still count in the total.
            for (GeneralLedger gl : glList) {
                if (gl == null) {
                    continue;
                }
                String glNumber = gl.getTransactionNumber();
                // The status is trimmed and compared without regard to case; an entry with any
                // other status is left out of every status list.
                String status = gl.getApprovalStatus();
                if (status.trim().equalsIgnoreCase("APPROVED")) {
                    approvedGLList.add(glNumber);
                } else if (status.trim().equalsIgnoreCase("ERROR")) {
                    errorGLList.add(glNumber);
                } else if (status.trim().equalsIgnoreCase("NOT APPROVED")) {
                    // approvedBy是当前用户的凭证不能审批
                    if (gl.getApprovedBy().equalsIgnoreCase(legalName)) {
                        approvedErrorList.add(glNumber);
                    } else {
                        Set<AccountDebit> gds = gl.getAccountDebit();
                        BigDecimal totalDebit = BigDecimal.ZERO;
                        // Debit lines are summed; when there are none the total stays zero, so any
                        // limit that is not negative passes.
                        if (gds != null && gds.size() > 0) {
                            Iterator it = gds.iterator();
                            while (it.hasNext()) {
                                AccountDebit gd = (AccountDebit) it.next();
                                totalDebit = totalDebit.add(gd.getDebit());
                            }
                        }
                        // 审批额度小于借方合计，不予审批
                        if (vo.getApproveLimit().compareTo(totalDebit) < 0) {
                            // One entry over the limit aborts the whole batch, even if other
                            // entries would pass; for example, a limit of 1000 with debit totals
                            // of 400 and 1200 approves neither.
                            throw new BizException("GENERAL_LEDGER",
                                    BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
                        }
                        approveSuccessGLList.add(glNumber);
                    }
                }
            }
            // Overdue numbers are taken from all requested numbers, not only the approvable ones,
            // so a number can appear both in this list and in another one.
            overdueList = CommonUtil.getOverDueGLByGLNameList(glNumbers, false, account);
            // An approvable entry is kept only when it is not overdue; a null overdue list keeps
            // all of them.
            for (String glNumber : approveSuccessGLList) {
                if (overdueList == null || !overdueList.contains(glNumber)) {
                    approvableGLNumbers.add(glNumber);
                }
            }
            result.setApprovedErrorList(approvedErrorList);
            result.setApprovedGLList(approvedGLList);
            result.setApproveSuccessGLList(approvableGLNumbers);
            result.setErrorGLList(errorGLList);
            result.setOverdueList(overdueList);

            result.setApproveSuccessGL(approvableGLNumbers.size());
            // The error count adds up the four rejection lists. For example, 1 error, 1 own entry,
            // 2 overdue and 3 already approved give 7; because overdue numbers may also sit in
            // another list, this can exceed the number of entries actually rejected.
            result
                    .setErrorGL(errorGLList.size() + approvedErrorList.size()
                            + overdueList.size() + approvedGLList.size());
            result.setTotalGL(glNumbers.size());
        } catch (DBAccessException e) {
            throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
        }
    }

    @Override
    public Object execute() throws BizException {
        // With nothing approvable, no update is issued, and the counts built in the constructor
        // are still returned.
        if (approvableGLNumbers != null && approvableGLNumbers.size() > 0) {
            try {
                // One bulk HQL update approves every approvable entry at once. NEWDATE fills both
                // approvedDate and lastChangeDate, LEGALNAME fills both approvedBy and
                // lastChangeUser, and GLLIST binds the number list for the in clause.
                String hql = " update GeneralLedger set approvedDate = :NEWDATE, ";
                hql += " approvedBy  = :LEGALNAME, ";
                hql += " approvalStatus = 'APPROVED', ";
                hql += " lastChangeDate = :NEWDATE, ";
                hql += " lastChangeUser = :LEGALNAME ";
                hql += " where transactionNumber in (:GLLIST) ";

                HashMap map = new HashMap();
                map.put("NEWDATE", new Date());
                map.put("LEGALNAME", legalName);
                map.put("GLLIST", this.approvableGLNumbers);
                this.glDao.update(hql, map);
            } catch (DBAccessException e) {
                e.printStackTrace();
                throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
            }
        }
        return result;
    }
}
