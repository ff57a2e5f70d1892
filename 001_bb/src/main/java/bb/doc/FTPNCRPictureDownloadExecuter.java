/*
 * Downloads one NCR picture. It uses the same name rule as the delete executer,
 * ncrNumber_controlNumber.extension with the extension trimmed and lower-cased. It rejects a name
 * with separators or one not found, saves a DOWNLOAD_NCR_FILE log and returns the fetched BB2File.
 */
package bb.doc;

import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPNCRPictureDownloadExecuter extends FTPMiscDocExecuter {
	public FTPNCRPictureDownloadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		super(agent, "NCR_FILE", account);
		// The NCR number, control number and extension that form the file name are each required
		// to be non-empty.
		append(new NotEmptyStringChecker("NCR_NUMBER", agent.getOrderNumber()))
			.append(new NotEmptyStringChecker("NCRPICTURE_CONTROLNUMBER",
					agent.getControlNumber() == null ? null : agent.getControlNumber().toString()))
			.append(new NotEmptyStringChecker("NCRPICTURE_EXTENSION", agent.getExtension()));
	}
	
	@Override
	public Object execute() throws BizException {
		MiscDocAgent agent = getAgent();
		
		String fileName = agent.getOrderNumber() + "_" + agent.getControlNumber() + "." + 
				agent.getExtension().trim().toLowerCase();
		// Separators or NUL in the built name are treated the same as a missing file.
		if (!isPlainName(fileName) || !fileExist(fileName)) {
			throw new BizException(fileName, BIZReason.PICTURE_NOT_FOUND);
		}
			
		BB2File file = getFile(fileName);
		
		// The log is written only after getFile returns; an exception from it skips logging.
		LogMiscDocument log = getInitLog();
		log.setAction("DOWNLOAD_NCR_FILE");
		this.saveLog(log);
		
		return file;
	}
	
	private static boolean isPlainName(String name) {
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.indexOf('\0') < 0;
	}
}
