/*
 * Returns the bytes of a stored engineering change request document whose name is built from the
 * request number, the control number and the trimmed, lowercased extension. The constructor
 * requires all three to be non-empty. execute reports a name with a path separator or NUL, or one
 * with no stored file, as not found. Otherwise it fetches the file, writes a DOWNLOAD_ECR_DOC log
 * entry and returns the file contents.
 */
package bb.doc;

import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPECRDocDownloadExecuter extends FTPMiscDocExecuter{

	public FTPECRDocDownloadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		super(agent, "ECR_DOC", account);
		append(new NotEmptyStringChecker("ECR_NUMBER", agent.getOrderNumber()))
		.append(new NotEmptyStringChecker("ECR_CONTROLNUMBER", agent.getControlNumber() == null ? null : agent.getControlNumber().toString()))
		.append(new NotEmptyStringChecker("ECR_EXTENSION", agent.getExtension()));
	}

	@Override
	public Object execute() throws BizException {
		MiscDocAgent agent = this.getAgent();
		String fileName = agent.getOrderNumber()+"_"+agent.getControlNumber()+"."+agent.getExtension().trim().toLowerCase();
		if(!isPlainFileName(fileName) || !this.fileExist(fileName)){
			throw new BizException(fileName, BIZReason.DOCUMENT_NOT_FOUND);
		}
		BB2File file = this.getFile(fileName);
		LogMiscDocument log = this.getInitLog();
		log.setAction("DOWNLOAD_ECR_DOC");
		this.saveLog(log);
		return file.getContext();
	}

	private static boolean isPlainFileName(String name) {
		return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0);
	}
}
