/*
 * Deletes one order document of the agent's document type. The constructor loads the record by
 * control number and fails early when it is absent. execute then removes the database row and the
 * stored file, and adds a DELETE entry to the misc log. The file name comes from the loaded record
 * rather than from the agent, and execute returns null.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.DocumentDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.OrderDocument;
import bb.biz.FileSystemUtil;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;
import bb.common2.MiscLogChangeAgent;

public class FTPOrderDocDeleteExecuter extends FTPMiscDocExecuter {
    private DocumentDao dao;

    private OrderDocument po;

    MiscDocAgent agent;

    public FTPOrderDocDeleteExecuter(BB2Account account, MiscDocAgent agent) throws BizException {
        super(agent, agent.getDocType(), account);
        this.setAccount(account);
        // A control number is required, since both the record lookup and the file name depend on
        // it.
        if (agent == null || agent.getControlNumber() == null) {
            throw new BizException("DOCUMENT", BIZReason.CAN_NOT_NULL);
        }
        this.agent = agent;
        this.dao = new DocumentDao(account);
        try {
            po = this.dao.getOrderDocumentPOByID(agent.getControlNumber());
        } catch (DBAccessException e) {
            throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
        }
        if (po == null) {
            throw new BizException("DOCUMENT", BIZReason.DOCUMENT_NOT_FOUND);
        }
    }

    public Object execute() throws BizException {
        try {
            dao.deleteOrderDocumentByPk(agent.getControlNumber());
            // The order number is upper-cased and trimmed and the extension lower-cased. For
            // example, order "po9", getIi 12 and extension "PDF" give "PO9_12.pdf".
            String fileName = po.getOrderNumber().toUpperCase().trim() + "_" + po.getIi() + "." + po.getExtension().toLowerCase();
            if (fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0 || !this.fileExist(fileName)) {
                throw new BizException(fileName, BIZReason.DOCUMENT_NOT_FOUND);
            }
            deleteFile(fileName);
            if (agent == null) {
                agent = new MiscDocAgent();
            }
            // The entry is built by MiscLogChangeAgent from the agent, the DELETE action and the
            // loaded record, then stored through CompanySettingsDao.
            LogMiscDocument log = new LogMiscDocument();
            MiscLogChangeAgent misAgent = new MiscLogChangeAgent(agent, "DELETE", po, this.getAccount());
            FileSystemUtil.setLog(log, misAgent);
            new CompanySettingsDao(this.getAccount()).addMiscLog(log);
            return null;
        } catch (DBAccessException e) {
            // Every database failure inside execute is reported as DELETE_FROM_DB_ERROR.
            throw new BizException("DOCUMENT", BIZReason.DELETE_FROM_DB_ERROR);
        }
    }

}
