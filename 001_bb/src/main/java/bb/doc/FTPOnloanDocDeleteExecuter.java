/*
 * Deletes one onloan document. It first confirms that the stored file exists, then removes the
 * database record and the file, writes a DELETE log entry, and returns the onloan's remaining
 * documents. The base executer is built for the ONLOAN_DOC type and supplies the file, log and
 * account helpers used here.
 */
package bb.doc;

import bb.access.dao.OnLoanDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPOnloanDocDeleteExecuter extends FTPMiscDocExecuter {
    public FTPOnloanDocDeleteExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
        super(agent, "ONLOAN_DOC", account);
        // Registers checkers that require a non-empty onloan number, control number and extension,
        // because all three are joined into the stored file name.
        this.append(new NotEmptyStringChecker("ONLOAN_NUMBER", agent.getOrderNumber())).append(new NotEmptyStringChecker("ONLOAN_CONTROLNUMBER", agent.getControlNumber() == null ? null : agent.getControlNumber().toString())).append(
                new NotEmptyStringChecker("ONLOAN_EXTENSION", agent.getExtension()));
    }

    public Object execute() throws BizException {
        MiscDocAgent agent = this.getAgent();
        try {
            OnLoanDao dao = new OnLoanDao(this.getAccount());
            String fileName = agent.getOrderNumber() + "_" + agent.getControlNumber() + "." + agent.getExtension().trim().toLowerCase();
            // For example, number "L1", control 7 and extension " PDF " give "L1_7.pdf". A name
            // with a path separator, or one with no stored file, is reported as not found before
            // anything is deleted.
            if (fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0 || !fileExist(fileName)) {
                throw new BizException(fileName, BIZReason.DOCUMENT_NOT_FOUND);
            }
            // The record is removed before the file, and the list returned below is re-read after
            // both removals.
            dao.deleteOnloanDocument(agent.getControlNumber());
            this.deleteFile(fileName);
            LogMiscDocument log = this.getInitLog();
            log.setAction("DELETE");
            this.saveLog(log);
            return dao.findOnloanDocumentByPONumber(agent.getOrderNumber());
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

}
