/*
 * Closes a list of non-conformance reports in one pass, setting CLOSED status, the closed-out date
 * and the last-change user and date on each report before saving it.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.po.NonConformanceReport;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.List;

public class BatchCloseNcrsExecuter extends Executer {

    private List<String> ncrNumbers = null;

    private NonConformanceDao dao   = null;

    /**
     * @param ncrNumbers
     * @param account
     * @throws BizException
     */
    public BatchCloseNcrsExecuter(List<String> ncrNumbers, BB2Account account)
            throws BizException {
        super(account);
        append(new NotNullChecker("NCRNUMBER", ncrNumbers));
        this.ncrNumbers = ncrNumbers;
        dao = new NonConformanceDao(getAccount());
    }

    /*
     * @see bb.biz.Executer#execute()
     */
    @Override
    public Object execute() throws BizException {
        try {
            if (ncrNumbers.size() > 0) {
                for (String ncrNumber : ncrNumbers) {
                    NonConformanceReport ncr = dao
                            .getNCRPOById(ncrNumber);
                    // Numbers with no matching report are skipped without error.
                    if (ncr != null) {
                        ncr.setLastChangeUser(this.getLegalName());
                        ncr.setLastChangeDate(new Date());
                        ncr.setStatus("CLOSED");
                        ncr.setClosedOutDate(new Date());
                        dao.updateNCR(ncr);
                    }
                }
            }
        } catch (DBAccessException e) {
            // A database error on any report ends the batch with FIND_DB_ERROR, without the
            // original exception attached.
            throw new BizException("NCR", BIZReason.FIND_DB_ERROR);
        }
        // Returns null whether or not any report was closed.
        return null;
    }

}
