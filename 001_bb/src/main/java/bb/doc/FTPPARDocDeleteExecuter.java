/*
 * Deletes one PAR item document. It checks that the stored file exists, removes the PAR item
 * record and then the file, logs a DELETE action and returns the items still under the PAR number.
 * The base executer works with the PAR_ITEM_DOC type and supplies the file and log helpers.
 */
package bb.doc;

import bb.access.dao.PARDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPPARDocDeleteExecuter extends FTPMiscDocExecuter {
    public FTPPARDocDeleteExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
        super(agent, "PAR_ITEM_DOC", account);
        // All three values are required because the file name is built from them.
        this.append(new NotEmptyStringChecker("PAR_NUMBER", agent.getOrderNumber())).append(new NotEmptyStringChecker("PAR_ITEM_NUMBER", agent.getControlNumber() == null ? null : agent.getControlNumber().toString())).append(
                new NotEmptyStringChecker("PAR_ITEM_EXTENSION", agent.getExtension()));
    }

    public Object execute() throws BizException {
        MiscDocAgent agent = this.getAgent();
        try {
            PARDao dao = new PARDao(this.getAccount());
            String fileName = agent.getOrderNumber() + "_" + agent.getControlNumber() + "." + agent.getExtension().trim().toLowerCase();
            // For example, "P3", 4 and " Jpg " give "P3_4.jpg". A separator or an absent file
            // stops the call before the record is deleted.
            if (fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0 || !fileExist(fileName)) {
                throw new BizException(fileName, BIZReason.DOCUMENT_NOT_FOUND);
            }
            dao.deleteParItem(agent.getControlNumber());
            this.deleteFile(fileName);
            LogMiscDocument log = this.getInitLog();
            log.setAction("DELETE");
            this.saveLog(log);
            // The items are re-read after the deletion, so the removed item is not in the result.
            return dao.getPARItemsByPARNumber(agent.getOrderNumber());
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }
}
