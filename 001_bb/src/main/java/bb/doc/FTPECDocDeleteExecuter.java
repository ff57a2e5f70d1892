/*
 * Deletes one engineering change attachment and returns the refreshed attachment information for
 * its change order. It builds the stored file name from the order number, control number and
 * extension, and refuses to proceed when the file is absent. It then removes the database row
 * before the file and saves a DELETE log entry through the shared misc-document logging.
 */
package bb.doc;

import bb.access.dao.EngineeringChangeDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

/**
 *
 * ECN附件删除
 *
 */
public class FTPECDocDeleteExecuter extends FTPMiscDocExecuter {

    public FTPECDocDeleteExecuter(
            MiscDocAgent agent,
            BB2Account account) throws BizException {
        super(agent, "ECN_DOC", account);

        // The control number is converted to text for the emptiness check; a null control number
        // is passed as null so that the check rejects it.
        this.append(
                new NotEmptyStringChecker("ECN_NUMBER", agent.getOrderNumber())
        ).append(
                new NotEmptyStringChecker("ECN_CONTROLNUMBER", agent.getControlNumber() == null ? null : agent.getControlNumber().toString())
        ).append(
                new NotEmptyStringChecker("ECN_EXTENSION", agent.getExtension())
        );
    }

    @Override
	public Object execute() throws BizException {
        MiscDocAgent agent = this.getAgent();
        try {
            EngineeringChangeDao dao = new EngineeringChangeDao(this.getAccount());

            // The extension is trimmed and lowercased, so order E100, control 7 and extension "
            // PDF " give E100_7.pdf.
            String fileName = agent.getOrderNumber() + "_" + agent.getControlNumber() + "." + agent.getExtension().trim().toLowerCase();

            // Checking the file first means a missing file leaves the database row untouched.
            if (!this.fileExist(fileName))
                throw new BizException(fileName, BIZReason.DOCUMENT_NOT_FOUND);

            // The row goes before the file; only DBAccessException is caught below, so a failing
            // deleteFile propagates after the row is already gone.
            dao.deleteEngineeringChangeDocument(agent.getControlNumber());

            this.deleteFile(fileName);

            LogMiscDocument log = this.getInitLog();
            log.setAction("DELETE");

            this.saveLog(log);

            // Returns the document information still stored for the same change order after this
            // deletion.
            return dao.findEngineeringChangeDocumentInfo(agent.getOrderNumber());

        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

}
