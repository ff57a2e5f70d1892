/*
 * Deletes one NCR picture. It builds the stored name from the NCR number, control number and
 * lower-cased extension, and confirms that file exists. It then removes the database row, deletes
 * the file, saves a DELETE log and returns the NCR's remaining pictures.
 */
package bb.doc;

import bb.access.dao.NonConformanceDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPNCRPictureDeleteExecuter extends FTPMiscDocExecuter {
	public FTPNCRPictureDeleteExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		super(agent, "NCR_FILE", account);
		// All three parts of the file name must be non-empty; the control number is checked
		// through its string form.
		append(new NotEmptyStringChecker("NCR_NUMBER", agent.getOrderNumber()))
			.append(new NotEmptyStringChecker("NCRPICTURE_CONTROLNUMBER", agent.getControlNumber() == null ? null : agent.getControlNumber().toString()))
			.append(new NotEmptyStringChecker("NCRPICTURE_EXTENSION", agent.getExtension()));
	}
	
	@Override
	public Object execute() throws BizException {
		MiscDocAgent agent = getAgent();
		try {
			NonConformanceDao dao = new NonConformanceDao(this.getAccount());
			// E.g. NCR "N100", control number 7 and extension " JPG " give "N100_7.jpg".
			String fileName = agent.getOrderNumber() + "_" + agent.getControlNumber() + "." + 
					agent.getExtension().trim().toLowerCase();
			// A name containing a slash, backslash or NUL is reported as not found, so only a
			// plain name in the handler's directory is looked up.
			if (!isPlainName(fileName) || !fileExist(fileName)) {
				throw new BizException(fileName, BIZReason.PICTURE_NOT_FOUND);
			}
			// The row is removed before the file, and deleteFile's result is not checked.
			dao.deleteNCRPicture(agent.getControlNumber());
			deleteFile(fileName);
			
			LogMiscDocument log = getInitLog();
			log.setAction("DELETE");
			this.saveLog(log);
			
			return dao.getNCRPictures(agent.getOrderNumber());
		} catch (DBAccessException dbe) {
			throw new BizException(dbe);
		}
	}
	
	private static boolean isPlainName(String name) {
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.indexOf('\0') < 0;
	}
}
