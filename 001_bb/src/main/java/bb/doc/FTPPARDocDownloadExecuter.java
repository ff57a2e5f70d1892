/*
 * Returns the stored file of one PAR item after checking that it exists, and logs a
 * DOWNLOAD_PAR_ITEM_DOC action. The name is built the same way as in the PAR delete: number,
 * control number and the trimmed, lower-cased extension.
 */
package bb.doc;

import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPPARDocDownloadExecuter extends FTPMiscDocExecuter {
    public FTPPARDocDownloadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
        super(agent, "PAR_ITEM_DOC", account);
        // Each value is required because each one is part of the file name.
        this.append(new NotEmptyStringChecker("PAR_NUMBER", agent.getOrderNumber())).append(new NotEmptyStringChecker("PAR_ITEM_NUMBER", agent.getControlNumber() == null ? null : agent.getControlNumber().toString())).append(
                new NotEmptyStringChecker("PAR_ITEM_EXTENSION", agent.getExtension()));
    }

    public Object execute() throws BizException {
        MiscDocAgent agent = this.getAgent();

        String fileName = agent.getOrderNumber() + "_" + agent.getControlNumber() + "." + agent.getExtension().trim().toLowerCase();
        // A path separator or a missing file ends the call with DOCUMENT_NOT_FOUND before anything
        // is read or logged.
        if (fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0 || !fileExist(fileName)) {
            throw new BizException(fileName, BIZReason.DOCUMENT_NOT_FOUND);
        }
        BB2File file = this.getFile(fileName);
        LogMiscDocument log = this.getInitLog();
        log.setAction("DOWNLOAD_PAR_ITEM_DOC");
        this.saveLog(log);
        return file;
    }
}
