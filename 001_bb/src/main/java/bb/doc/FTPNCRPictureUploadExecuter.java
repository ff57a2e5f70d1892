/*
 * Adds or replaces an NCR picture. When a control number is given it loads the existing record and
 * remembers that record's file name, then updates or inserts the record from the agent's data. If
 * the agent carries document bytes, it deletes the old file, uploads the new one as
 * ncrNumber_ii.extension and saves an UPLOAD log. The NCR's picture list is returned either way.
 */
package bb.doc;

import bb.access.dao.NonConformanceDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.NCRPicture;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

import java.util.Date;

public class FTPNCRPictureUploadExecuter extends FTPMiscDocExecuter {
	public FTPNCRPictureUploadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		super(agent, "NCR_FILE", account);
		append(new NotEmptyStringChecker("NCR_NUMBER", agent.getOrderNumber()));
		append(new NotEmptyStringChecker("NCRPICTURE_EXTENSION", agent.getExtension()));
	}
	
	@Override
	public Object execute() throws BizException {
		MiscDocAgent agent = getAgent();
		// Both values become part of the file name, so a separator or NUL in either aborts with
		// FTP_OPERATION_FAILED before any database work.
		if (!isPlainName(agent.getOrderNumber()) || !isPlainName(agent.getExtension()))
			throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
		NonConformanceDao dao = new NonConformanceDao(this.getAccount());
		try {
			NCRPicture po = null;
			if (agent.getControlNumber() != null)
				po = dao.getNCRPicturePO(agent.getControlNumber());

			String fileName = null;
			// The old name is built before initNCRPicture overwrites the number and extension, so
			// a changed extension still removes the previous file, e.g. "N100_7.png" replaced by
			// "N100_7.jpg".
			if (po != null) {
				fileName = po.getNcrNumber() + "_" + po.getIi()  + "." + po
						.getExtension().trim().toLowerCase();
			}
			
			po = this.initNCRPicture(agent, po);
			// A loaded record with an ii is updated; otherwise it is inserted, and ii is read
			// again below for the new file name.
			if (po.getIi() != null) {
				dao.updateNCRPicture(po);
			} else {
				dao.addNCRPicture(po);
			}

			// Without document bytes only the record is saved; no file is written and no log is
			// kept.
			if (agent.getDocument() != null && agent.getDocument().length > 0) {
				if (agent.getDocumentDate() == null)
					agent.setDocumentDate(new Date());

				if (fileName != null && isPlainName(fileName))
					deleteFile(fileName);

				// Setting the control number makes getInitLog record this picture's ii.
				agent.setControlNumber(po.getIi());
				BB2File file = new BB2File();
				file.setFilename(po.getNcrNumber() + "_" + po.getIi()  + "." + po
						.getExtension().trim().toLowerCase());
				file.setContext(agent.getDocument());
				this.uploadFile(file);

				LogMiscDocument log = getInitLog();
				log.setAction("UPLOAD");
				this.saveLog(log);
			}

			return dao.getNCRPictures(agent.getOrderNumber());
		} catch (DBAccessException ex) {
			// Database errors are reported as FTP_OPERATION_FAILED, and the original cause is not
			// attached.
			throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
		}
	}
	
	/**
	 * Copies the agent's fields onto the loaded record or a new one and stamps a fresh upload time
	 * on every save. The extension is lower-cased but not trimmed here, while the file names trim
	 * it.
	 */
	private NCRPicture initNCRPicture(MiscDocAgent agent, NCRPicture po) throws BizException {
		if (po == null)
			po = new NCRPicture();
		
		po.setComments(agent.getComments());
		po.setNcrNumber(agent.getOrderNumber());
		po.setExtension(agent.getExtension().toLowerCase());
		po.setPictureLength(agent.getDocLength());
		po.setPictureName(agent.getDocName());
		po.setUploadTime(new Date());
		
		return po;
	}
	
	private static boolean isPlainName(String name) {
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.indexOf('\0') < 0;
	}
}
