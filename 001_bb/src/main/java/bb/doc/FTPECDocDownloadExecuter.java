/*
 * Returns the bytes of one engineering change attachment. It builds the same
 * order_control.extension file name used by the delete executer, fails with DOCUMENT_NOT_FOUND
 * when the file is absent, and logs a DOWNLOAD_ECN_DOC entry before returning the content.
 */
package bb.doc;

import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

/**
 *
 * ECN 附件下载
 *
 */
public class FTPECDocDownloadExecuter extends FTPMiscDocExecuter {

    public FTPECDocDownloadExecuter(
            MiscDocAgent agent,
            BB2Account account) throws BizException {
        super(agent, "ECN_DOC", account);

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

        // The extension is trimmed and lowercased, so order E100, control 7 and extension PDF read
        // E100_7.pdf.
        String fileName = agent.getOrderNumber() + "_" + agent.getControlNumber() + "." + agent.getExtension().trim().toLowerCase();
        if (!this.fileExist(fileName))
            throw new BizException(fileName, BIZReason.DOCUMENT_NOT_FOUND);

        BB2File file = this.getFile(fileName);

        // The log entry is saved only after the file has been fetched, so a failing getFile leaves
        // no download logged.
        LogMiscDocument log = this.getInitLog();
        log.setAction("DOWNLOAD_ECN_DOC");

        this.saveLog(log);

        // The raw content array is returned to the caller instead of being written to a stream.
        return file.getContext();
    }
}
